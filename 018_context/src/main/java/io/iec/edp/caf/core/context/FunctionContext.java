package io.iec.edp.caf.core.context;

import io.iec.edp.caf.core.session.WebSession;

import java.time.ZonedDateTime;

/**
 * A business context whose parent must be a WebSession. Its items always start empty.
 */
public class FunctionContext extends BizContext<WebSession> {
    /**
     * 初始化业务上下文实例
     *
     * @param id               上下文id
     * @param creationDate     创建时间
     * @param parent           上级上下文
     * @param expirationPolicy 过期策略
     */
    protected FunctionContext(String id, ZonedDateTime creationDate, WebSession parent, BizContextExpirationPolicy expirationPolicy) {
        super(id, creationDate, parent, expirationPolicy);
    }
}
