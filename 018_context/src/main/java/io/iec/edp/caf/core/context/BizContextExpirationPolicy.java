package io.iec.edp.caf.core.context;

/**
 * 上下文过期策略抽象类
 */
public abstract class BizContextExpirationPolicy {
    /**
     * 指示上下文是否过期
     * @return 是否过期
     */
    public abstract boolean isExpired();
}
