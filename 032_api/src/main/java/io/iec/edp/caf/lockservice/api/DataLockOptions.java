/*
 * Bundles the options for one data lock: how long a replaceable lock is kept, the replace scope,
 * the locked scope and the wait timeout.
 */
package io.iec.edp.caf.lockservice.api;

import java.time.Duration;

@lombok.Data
@lombok.EqualsAndHashCode
@lombok.ToString
public class DataLockOptions {
    /**
     * Shared default: zero persistence and timeout, with Session for both scopes.
     */
    public final static DataLockOptions defaultOptions = new DataLockOptions(Duration.ZERO, ReplacedScope.Session, LockedScope.Session, Duration.ZERO);

    /**
     * Leaves all four fields null, unlike the other constructors.
     */
    public DataLockOptions() {
    }

    public DataLockOptions(Duration persistenceTime) {
        // The shorter constructors delegate down to the four-argument one, filling omitted values
        // with ZERO durations and Session scopes.
        this(persistenceTime, ReplacedScope.Session);
    }

    public DataLockOptions(ReplacedScope scope) {
        this(Duration.ZERO, scope);
    }

    public DataLockOptions(Duration persistenceTime, ReplacedScope replaceScope) {
        this(persistenceTime, replaceScope, LockedScope.Session, Duration.ZERO);
    }

    public DataLockOptions(Duration persistenceTime, ReplacedScope replaceScope, LockedScope lockedScope, Duration timeOut) {
        this.persistenceTime = persistenceTime;
        this.replacedScope = replaceScope;
        this.lockedScope = lockedScope;
        this.timeOut = timeOut;
    }

    /**
     * 获取Replaceable状态的锁记录在取消加锁前最大的存活时间
     */
    private Duration persistenceTime;
    /**
     * 可替换范围
     */
    private ReplacedScope replacedScope;
    /**
     * 加锁凭证存活范围
     */
    private LockedScope lockedScope;
    /**
     * 加锁等待时间
     */
    private Duration timeOut;
}
