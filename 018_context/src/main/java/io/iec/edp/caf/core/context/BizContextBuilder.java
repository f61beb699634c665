package io.iec.edp.caf.core.context;

import io.iec.edp.caf.core.session.Session;

/**
 * 业务上下文构造器（由应用提供）
 *
 * @typeparam <C> 构造的上下文类型
 */
public interface BizContextBuilder<C extends BizContext> {
    /**
     * 构造的上下文类型
     */
    Class<C> getContextType();

    /**
     * 在给定的上级下构造新上下文
     *
     * @param parent 上级上下文，根上下文时为 null
     */
    C build(Session parent);
}
