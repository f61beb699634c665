/*
 * Holds the expiry, maximum wait and retry durations for a distributed lock; each stays null until
 * set.
 */
package io.iec.edp.caf.lockservice.api;

import java.time.Duration;

@lombok.Data
@lombok.EqualsAndHashCode
@lombok.ToString
public class DistributedLockOptions {
    /**
     * 获取此锁的到期时间。
     */
    private Duration expiryTime;
    /**
     * 重试过程中等待锁的最大时间。
     */
    private Duration waitTime;
    /**
     * 重试期间等待获取锁的时间。
     */
    private Duration retryTime;
}
