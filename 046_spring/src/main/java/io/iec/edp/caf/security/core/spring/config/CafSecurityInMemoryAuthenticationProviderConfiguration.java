/*
 * Builds the in-memory username/password authentication provider when
 * `caf-security.authn.providers.in-memory-username-password.enabled` is present and not `false`.
 */
package io.iec.edp.caf.security.core.spring.config;

import io.iec.edp.caf.security.core.provider.CafSecurityInMemoryAuthenticationProvider;
import io.iec.edp.caf.security.core.provider.CafSecurityInMemoryUserDetailsService;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty("caf-security.authn.providers.in-memory-username-password.enabled")
@EnableConfigurationProperties(CafSecurityInMemoryAuthenticationProviderProperties.class)
@Slf4j
public class CafSecurityInMemoryAuthenticationProviderConfiguration {

    @Bean
    public CafSecurityInMemoryAuthenticationProvider cafSecurityInMemoryAuthenticationProvider(CafSecurityInMemoryAuthenticationProviderProperties properties){
        // The user list from the bound properties feeds a `CafSecurityInMemoryUserDetailsService`,
        // and the provider wraps that service.
        return new CafSecurityInMemoryAuthenticationProvider(
                        new CafSecurityInMemoryUserDetailsService(properties.getUsers()));
    }
}
