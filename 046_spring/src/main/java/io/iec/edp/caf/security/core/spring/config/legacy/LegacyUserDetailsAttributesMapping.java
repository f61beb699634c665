package io.iec.edp.caf.security.core.spring.config.legacy;

import io.iec.edp.caf.security.core.config.UserDetailsAttributesMapping;

/**
 * Attribute mapping of the legacy JDBC settings ("caf-security.authn.jdbc.attributes-mapping").
 */
@Deprecated
public class LegacyUserDetailsAttributesMapping extends UserDetailsAttributesMapping {
}
