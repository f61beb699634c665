package io.iec.edp.caf.lockservice.api;

import java.time.Duration;

/**
 * Represents an object that can create and return locks given a resource and expiry.
 */
public interface IDistributedLockFactory {
    /**
     * Creates a new distributed lock using the specified {@code resource} and {@code expiryTime} values.
     * Additional lock parameters like {@code waitTime}, {@code retryTime} etc. will be set to their default values.
     *
     * @param resource   The resource to lock on.
     * @param expiryTime The duration for which the lock is considered to be valid.
     * @return {@link IDistributedLock Distributed Lock} implementation. Note that implementations may return the same instance or different instances. Configuration of different locks may or may not be different.
     * This is up to implementations to define.
     */
    IDistributedLock createLock(String resource, Duration expiryTime);

    /**
     * Creates a new distributed lock using the specified {@code resource} and {@code expiryTime} values.
     * Additional lock parameters like {@code waitTime}, {@code retryTime} etc. will be set to their default values.
     *
     * @param resource   The resource to lock on.
     * @param expiryTime The duration for which the lock is considered to be valid.
     * @return {@link IDistributedLock Distributed Lock} implementation. Note that implementations may return the same instance or different instances. Configuration of different locks may or may not be different.
     * This is up to implementations to define.
     */
    @Deprecated
    IDistributedLock CreateLock(String resource, Duration expiryTime);

    /**
     * Creates a new distributed lock using the specified {@code resource} and {@code expiryTime} values.
     * If {@code waitTime} and {@code retryTime} are not specified (or their values are less than target lock provider's minimum allowed values), default values will be used.
     *
     * @param resource   The resource to lock on.
     * @param expiryTime The duration for which the lock is considered to be valid.
     * @param waitTime   Duration to wait for lock to be obtained during acquisition, if not specified then default value of the lock provider will be used.
     * @param retryTime  Duration to wait between retries of obtaining a lock.
     * @return {@link IDistributedLock Distributed Lock} implementation. Note that implementations may return the same instance or different instances. Configuration of different locks may or may not be different.
     * This is up to implementations to define.
     */
    @Deprecated
    IDistributedLock createLock(String resource, Duration expiryTime, Duration waitTime, Duration retryTime);
}
