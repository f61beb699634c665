package io.iec.edp.caf.lockservice.api;

import java.io.Closeable;

/**
 * Represents a lock acquired from <see cref="IDistributedLockFactory.CreateLock" />.
 */
public interface IDistributedLock extends Closeable {
    /**
     * Gets the resource this lock is protecting.
     *
     * @return The resource this lock is protecting.
     */
    String getResource();

    /**
     * Indicates whether the lock was successfully acquired.
     *
     * @return {@code true} if the lock was acquired successfully, otherwise {@code false}.
     */
    boolean isAcquired();
}
