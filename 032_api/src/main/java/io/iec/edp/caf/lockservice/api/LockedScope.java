/*
 * Enumerates how long a lock credential lives; each constant carries a fixed integer code, 0 to 2,
 * returned by value().
 */
package io.iec.edp.caf.lockservice.api;

/**
 * 加锁凭证存活范围
 */
public enum LockedScope {
    /**
     * 锁记录在所有操作取消后存活时间
     */
    Session(0),
    /**
     * 锁记录按应用实例定义存活时间，同 Session
     */
    AppInstance(1),
    /**
     * 锁记录按操作定义存活时间，解锁动作将引起锁记录删除
     */
    BizContext(2);

    private int value = 0;

    LockedScope(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
