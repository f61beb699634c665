package io.iec.edp.caf.core.session;

/**
 * CAF内部及CAF部分组件约定的预留属性名称。应用与组件不能使用如下字段
 */
public class SessionReservedKeyCollection {
    /**
     * 用户当前登录的租户Id
     */
    public static final String SESSION_TENANT_ID = "tenantId";
    /**
     * 用户Id<br/>
     * 如果用户使用的帐号为映射帐号，那么 SESSION_USER_ID 为当前 session 关联的映射帐号的用户 Id，而不是用户的原始帐号的用户 Id
     */
    public static final String SESSION_USER_ID = "userId";
    /**
     * 用户登录账号 <br/>
     * 如果用户使用的帐号为映射帐号，那么 SESSION_USER_CODE 为当前 session 关联的映射帐号的用户帐号（即该映射帐号在其所属租户内所对应的用户帐号），而<br/>
     * 不是用户的原始帐号的帐号<br/>
     * 例如：某租户内部用户 A，其具有 A 帐号（即该用户原始帐号为 A），同时跨租户映射了 1 个 B 帐号（即其在 B 所属租户下的用户帐号为 B），那么用户 A<br/>
     * 通过映射帐号 B 登录时，其 SESSION_USER_CODE 的值为 B，而不是 A
     */
    public static final String SESSION_USER_CODE = "userCode";
    /**
     * 当前登录用户的用户名称
     */
    public static final String SESSION_USER_NAME = "userName";
    /**
     * 语言
     */
    public static final String SESSION_LANGUAGE = "language";

    /**
     * 会话类型
     */
    public static final String SessionType = "SessionType";

    /**
     * Token属性：应用Code
     */
    public static final String AppCode = "AppCode";
    /**
     * Token属性：用户默认工作组织Id
     */
    public static final String SysOrgId = "SysOrgId";
    /**
     * Token属性：用户默认工作组织Code
     */
    public static final String SysOrgCode = "SysOrgCode";
    /**
     * Token属性：用户默认工作组织名称
     */
    public static final String SysOrgName = "SysOrgName";
}
