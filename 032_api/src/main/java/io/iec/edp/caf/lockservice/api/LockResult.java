package io.iec.edp.caf.lockservice.api;

import java.util.List;

/**
 * Result of a single data lock: whether it succeeded, the lock id to remove it with, and the rows
 * that held the data when it failed.
 */
@lombok.Data
public class LockResult {
    private boolean success;
    private String lockId;
    private List<LockEntity> lockedEntities;
}
