package io.iec.edp.caf.core.session;

/**
 * 当前会话管理
 */
public interface ICurrentSessionManager {

    /**
     * 当前会话
     * @return
     */
    CafSession getCurrentSession();
}
