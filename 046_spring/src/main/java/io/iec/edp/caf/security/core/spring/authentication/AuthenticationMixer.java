/*
 * Single-method hook that builds the Authentication to keep after a CAF provider succeeds. It
 * combines the Spring-side request authentication with the CAF result.
 * CafDefaultSecuritySession.Builder is one implementation.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import io.iec.edp.caf.security.core.authentication.CafSecurityAuthentication;
import io.iec.edp.caf.security.core.authentication.CafSecurityCredentials;

import org.springframework.security.core.Authentication;

/**
 * 将CAF认证混合成Spring的认证
*/

@FunctionalInterface
public interface AuthenticationMixer {
    Authentication mix(
            CafSecuritySpringAuthentication<? extends CafSecurityCredentials> authentication,
            CafSecurityAuthentication cafSecurityAuthentication);
}
