/*
 * Single-method contract for vetting a Spring authentication object, so it can be supplied as a
 * lambda.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import io.iec.edp.caf.security.core.exception.OverAuthenticationRateLimitException;

@FunctionalInterface
public interface CafSecurityAuthenticationChecker {
    String KEY_PREFIX = "CAF:AUTHN:REQ:";

    /**
     * Returns nothing and signals rejection by throwing, for instance the declared rate-limit
     * exception.
     */
    void check(CafSecuritySpringAuthentication<?> authentication) throws OverAuthenticationRateLimitException;
}
