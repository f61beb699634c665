/*
 * Clears the rate-limit record for a principal after successful authentication, so earlier
 * attempts no longer count against it.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import io.iec.edp.caf.security.core.exception.OverAuthenticationRateLimitException;

/**
 * 默认用户登录后置检查器
 */
public class DefaultPostAuthenticationChecker implements CafSecurityAuthenticationChecker {

    private final AuthenticationRateLimiter rateLimiter;

    public DefaultPostAuthenticationChecker(AuthenticationRateLimiter rateLimiter) {
        this.rateLimiter = rateLimiter;
    }

    @Override
    public void check(CafSecuritySpringAuthentication<?> authentication) throws OverAuthenticationRateLimitException {
        try {
            // The key prefix must match the one used by the pre-check, otherwise reset would clear
            // a different counter.
            String key = "CAF:AUTHN:REQ:" + authentication.getCredentials().getPrincipalId();
            this.rateLimiter.reset(key);
        } catch (Exception e) {
            // Any limiter failure surfaces as OverAuthenticationRateLimitException, which fails
            // the whole login.
            throw new OverAuthenticationRateLimitException(e.getMessage());
        }
    }

}
