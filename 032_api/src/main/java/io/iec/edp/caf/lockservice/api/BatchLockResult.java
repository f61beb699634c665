/*
 * Carries the outcome of a group lock: the group id, whether it succeeded, the lock id and the
 * locked entities.
 */
package io.iec.edp.caf.lockservice.api;

import java.util.List;

@lombok.Data
@lombok.EqualsAndHashCode
@lombok.ToString
public class BatchLockResult {
    /**
     * 加锁组Id
     */
    private String groupId;
    /**
     * 是否加锁成功
     */
    private boolean success;
    /**
     * 加锁凭证
     */
    private String lockId;
    /**
     * 被加锁的数据列表
     */
    private List<BatchLockEntity> lockedEntities;

}
