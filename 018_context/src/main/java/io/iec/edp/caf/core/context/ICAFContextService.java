package io.iec.edp.caf.core.context;

import io.iec.edp.caf.commons.dataaccess.DbType;
import io.iec.edp.caf.core.session.ICurrentSessionManager;
import io.iec.edp.caf.core.session.WebSession;

import java.time.OffsetDateTime;

/**
 * Adds accessors for the current business and framework contexts and for session attributes on top
 * of current-session management.
 */
public interface ICAFContextService extends ICurrentSessionManager {

    /**
     * Deprecated, so callers get a compile-time warning.
     */
    @Deprecated
    WebSession getSession();

    BizContext getBizContext();

    /**
     * The token and app fields of the returned context reflect its items only as they were at
     * construction.
     */
    FrameworkContext getFrameworkContext();

    String getContextId();

    /**
     * 获取当前会话的su参数
     *
     * @return su参数
     */
    String getCurrentSU();

    /**
     * 修改 su 值
     *
     * @param currentSU su值
     */
    void setCurrentSU(String currentSU);

    /**
     * 获取当前会话Id，通过上下文管理器当前会话
     *
     * @return 当前会话Id
     */
    String getSessionId();

    /**
     * 获取当前会话的租户id，意义同TenantId
     *
     * @return 租户id
     */
    int getTenantId();

    /**
     * 获取用户Id
     *
     * @return 用户Id
     */
    String getUserId();

    /**
     * 获取应用编号
     *
     * @return 应用编号
     */
    String getAppCode();

    /**
     * 当前会话登录时间
     *
     * @return 登录时间
     */
    OffsetDateTime getLoginTime();

    /**
     * 当前会话语言
     *
     * @return 语言
     */
    String getLanguage();

    /**
     * OffsetDateTime 当前时间
     *
     * @return 当前时间
     */
    OffsetDateTime getCurrentDateTime();

    /**
     * 获取db类型
     *
     * @return db类型.
     */
    DbType getDbType();

    /**
     * 获取部署运行路径
     *
     * @return 部署运行路径
     */
    String getRuntimePath();
}
