/*
 * Wraps a Spring Security AuthenticationException as a CAF authentication exception, carrying over
 * only its message.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;

import org.springframework.security.core.AuthenticationException;

/**
 * Spring安全认证异常装饰器
 */
public class SpringAuthenticationExceptionWrapper extends CafSecurityAuthenticationException {

    public SpringAuthenticationExceptionWrapper(AuthenticationException e) {
        super(e.getMessage());
    }
}
