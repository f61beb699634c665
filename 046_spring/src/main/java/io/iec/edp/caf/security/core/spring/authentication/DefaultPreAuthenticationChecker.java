/*
 * Counts each login attempt per principal against a rate limiter before credentials are verified,
 * rejecting the attempt once the limit is reached.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import io.iec.edp.caf.security.core.exception.OverAuthenticationRateLimitException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认用户登录前置检查器
 */
public class DefaultPreAuthenticationChecker implements CafSecurityAuthenticationChecker {

    private static final Logger log = LoggerFactory.getLogger(DefaultPreAuthenticationChecker.class);

    private final AuthenticationRateLimiter rateLimiter;


    public DefaultPreAuthenticationChecker(AuthenticationRateLimiter rateLimiter) {
        this.rateLimiter = rateLimiter;
    }

    @Override
    public void check(CafSecuritySpringAuthentication<?> authentication) throws OverAuthenticationRateLimitException {
        String principalId = authentication.getCredentials().getPrincipalId();
        // Without a principal ID there is no key to count against, so limiting is skipped with an
        // error log rather than rejecting the request.
        if (StringUtils.isEmpty(principalId)) {
            log.error("The Authentication Rate Limiter does not work for the current request，caused by the Principal ID is empty. "
                    + "Please disable the Authentication Rate Limiter when enabling Passport, OAuth 2.0 or any other external authentication flows.");
            return;
        }
        try {
            // Each call records one attempt under the same key the post-check resets on success,
            // so only attempts since the last successful login accumulate.
            if (!this.rateLimiter.acquire("CAF:AUTHN:REQ:" + principalId)) {
                throw new Exception(String.format("The number of user %s error login has reached the limit.", principalId));
            }
        } catch (Exception e) {
            // Both a refused acquire and any limiter error reach the caller as
            // OverAuthenticationRateLimitException carrying the message.
            throw new OverAuthenticationRateLimitException(e.getMessage());
        }
    }
}
