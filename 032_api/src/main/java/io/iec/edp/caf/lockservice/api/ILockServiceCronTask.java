/*
 * Declares a single periodic task that clears expired session locks.
 */
package io.iec.edp.caf.lockservice.api;

public interface ILockServiceCronTask {
    /**
     * 清理过期的Session锁
     */
    void cleanupExpiredSessions();
}
