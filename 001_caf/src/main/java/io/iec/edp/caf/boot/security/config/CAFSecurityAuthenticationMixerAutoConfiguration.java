/*
 * Registers a default AuthenticationMixer bean, ordered before
 * CafAuthenticationMixerAutoConfiguration, whose constructor reference combines a Spring-side and
 * a CAF-side authentication into a single CAFSpringSecurityAuthentication.
 */
package io.iec.edp.caf.boot.security.config;

import io.iec.edp.caf.security.core.spring.authentication.AuthenticationMixer;
import io.iec.edp.caf.security.core.spring.authentication.CAFSpringSecurityAuthentication;
import io.iec.edp.caf.security.core.spring.config.CafAuthenticationMixerAutoConfiguration;

import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@AutoConfigureBefore(CafAuthenticationMixerAutoConfiguration.class)
public class CAFSecurityAuthenticationMixerAutoConfiguration {

    @Bean
    public AuthenticationMixer defaultAuthenticationMixer() {
        return CAFSpringSecurityAuthentication::new;
    }
}
