/*
 * Spring Boot binds caf-security.authn.providers.in-memory-username-password into these fields.
 * enabled defaults to false. users starts as an empty LinkedHashMap, which keeps the configured
 * order of login names.
 */
package io.iec.edp.caf.security.core.spring.config;

import io.iec.edp.caf.security.core.config.InMemoryUser;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Users of the in-memory provider, keyed by login name.
 */
@Data
@ConfigurationProperties("caf-security.authn.providers.in-memory-username-password")
public class CafSecurityInMemoryAuthenticationProviderProperties {
    private boolean enabled;

    private Map<String, InMemoryUser> users = new LinkedHashMap<>();
}
