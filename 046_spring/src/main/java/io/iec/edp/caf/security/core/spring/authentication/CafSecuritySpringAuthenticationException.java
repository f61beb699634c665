/*
 * Adapts a CAF authentication exception to Spring Security's AuthenticationException, reusing its
 * message and cause. The original is kept so that getRawException can return the CAF-specific type
 * to handlers.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;

import org.springframework.security.core.AuthenticationException;

public class CafSecuritySpringAuthenticationException extends AuthenticationException {
    private final CafSecurityAuthenticationException rawException;

    public CafSecuritySpringAuthenticationException(CafSecurityAuthenticationException e) {
        super(e.getMessage(), e);
        this.rawException = e;
    }

    public CafSecurityAuthenticationException getRawException() {
        return this.rawException;
    }
}
