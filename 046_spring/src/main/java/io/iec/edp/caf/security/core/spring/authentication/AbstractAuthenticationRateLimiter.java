/*
 * Base for rate limiters that keeps a Duration and an int limit, both fixed at construction.
 * Subclasses implement acquire, reset and checkRemainingPermits against them.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import java.time.Duration;

public abstract class AbstractAuthenticationRateLimiter implements AuthenticationRateLimiter {
    protected final Duration duration;
    protected final int limit;

    protected AbstractAuthenticationRateLimiter(Duration duration, int limit) {
        this.duration = duration;
        this.limit = limit;
    }

    @Override
    public Duration getDuration() {
        return this.duration;
    }

    @Override
    public int getLimit() {
        return this.limit;
    }
}
