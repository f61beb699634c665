/*
 * Registers a fallback AuthenticationMixer, a CafDefaultSecuritySession.Builder, which the
 * security auto-configuration injects into the provider configure and the binding-user filter.
 */
package io.iec.edp.caf.security.core.spring.config;

import io.iec.edp.caf.security.core.spring.authentication.AuthenticationMixer;
import io.iec.edp.caf.security.core.spring.authentication.CafDefaultSecuritySession;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 *
 * ClassName: CafAuthenticationMixerAutoConfiguration
 */
@Configuration
public class CafAuthenticationMixerAutoConfiguration {
    /**
     * This bean is skipped when any bean already has the name defaultAuthenticationMixer, so an
     * application replaces it by using that exact name.
     */
    @Bean
    @ConditionalOnMissingBean(name = "defaultAuthenticationMixer")
    public AuthenticationMixer defaultAuthenticationMixer(){
        return new CafDefaultSecuritySession.Builder();
    }
}
