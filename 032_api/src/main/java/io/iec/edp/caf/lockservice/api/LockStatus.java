package io.iec.edp.caf.lockservice.api;

/**
 * 锁的状态值
 */
public enum LockStatus {
    /**
     * 数据未被锁定
     */
    Unlocked,
    /**
     * 锁信息已失效
     */
    Invalid,
    /**
     * 锁信息可被替换
     */
    Replaceable,
    /**
     * 锁信息不可被替换
     */
    Irreplaceable,
    /**
     * 锁信息共享
     */
    Shared
}
