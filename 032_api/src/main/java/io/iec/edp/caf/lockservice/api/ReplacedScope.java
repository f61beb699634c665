/*
 * Enumerates who may replace a held lock, from exclusive to shared; value() returns each
 * constant's fixed code, 0 to 3, in declaration order.
 */
package io.iec.edp.caf.lockservice.api;

/**
 * 可替换范围
 */
public enum ReplacedScope {
    /**
     * 锁资源不可被替换
     */
    Exclusive(0),
    /**
     * 锁只可被同Session替换
     */
    Session(1),
    /**
     * 锁可被自由替换，需要在客户端做好协调
     */
    Self(2),
    /**
     * 锁可被自由替换，锁资源将可同时被多Session使用
     */
    Share(3);

    private int value = 0;

    ReplacedScope(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
