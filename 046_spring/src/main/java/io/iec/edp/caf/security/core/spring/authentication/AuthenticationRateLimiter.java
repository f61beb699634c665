/*
 * Contract for limiting authentication attempts per string key against an int limit and a
 * Duration, with reset and remaining-permit queries.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import java.time.Duration;

public interface AuthenticationRateLimiter {
    boolean acquire(String key);

    void reset(String key);

    int checkRemainingPermits(String key);

    int getLimit();

    Duration getDuration();
}
