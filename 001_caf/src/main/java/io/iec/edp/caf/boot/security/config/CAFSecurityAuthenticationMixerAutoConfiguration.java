package io.iec.edp.caf.boot.security.config;

import io.iec.edp.caf.security.core.spring.authentication.AuthenticationMixer;
import io.iec.edp.caf.security.core.spring.authentication.CAFSpringSecurityAuthentication;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CAFSecurityAuthenticationMixerAutoConfiguration {

    @Bean
    public AuthenticationMixer defaultAuthenticationMixer() {
        // The constructor reference serves as the AuthenticationMixer, so each mix builds a new
        // CAFSpringSecurityAuthentication from the Spring and CAF authentications.
        return CAFSpringSecurityAuthentication::new;
    }
}
