package io.iec.edp.caf.security.core.spring.config.legacy;

import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;

/**
 * Data source of the legacy JDBC settings ("caf-security.authn.jdbc.data-source").
 */
@Deprecated
public class LegacyCafDataSourceProperties extends DataSourceProperties {
}
