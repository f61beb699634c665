/*
 * Binds caf-security.authn.flows.http-basic.enabled. The flag is false when the property is
 * absent.
 */
package io.iec.edp.caf.security.core.spring.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties("caf-security.authn.flows.http-basic")
public class CafSecurityHttpBasicFlowConfigurationProperties {
    private boolean enabled;
}
