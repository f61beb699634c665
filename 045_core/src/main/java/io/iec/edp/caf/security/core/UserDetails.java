/*
 * Serializable contract for the current user's identity, contact, tenant, status and authority
 * data, implemented by CurrentUserDetails and the deprecated User. Every member except getUser is
 * deprecated. getUser exposes the underlying details.User.
 */
package io.iec.edp.caf.security.core;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Optional results mark values a user type may lack. Both implementations answer Optional.empty()
 * for person-only fields of non-person users.
 */
public interface UserDetails extends Serializable {
    /**
     * In CurrentUserDetails and User this is false, whatever the secret, unless the wrapped user
     * is non-null and a PERSON.
     */
    @Deprecated
    boolean secretMatches(String secret);

    /**
     * 用户唯一标识
     */
    @Deprecated
    String getId();

    /**
     * 用户登录名
     */
    @Deprecated
    String getUsername();

    /**
     * 邮箱
     */
    @Deprecated
    Optional<String> getMail();

    /**
     * 电话
     */
    @Deprecated
    Optional<String> getPhone();

    /**
     * 当前租户
     */
    @Deprecated
    Optional<String> getCurrentTenantId();

    /**
     * 所拥有租户
     */
    @Deprecated
    Optional<List<String>> getTenantIds();

    /**
     * 昵称
     */
    @Deprecated
    Optional<String> getNickName();

    /**
     * 名称
     */
    @Deprecated
    Optional<String> getFullName();

    /**
     * 名字
     */
    @Deprecated
    Optional<String> getFirstName();

    /**
     * 中间名
     */
    @Deprecated
    Optional<String> getMiddleName();

    /**
     * 姓氏
     */
    @Deprecated
    Optional<String> getLastName();

    /**
     * 称呼
     */
    @Deprecated
    Optional<String> getTitle();

    /**
     * 语言
     */
    @Deprecated
    Optional<Locale> getLocale();

    /**
     * 时区
     */
    @Deprecated
    Optional<String> getTimezone();

    /**
     * 详情来源
     */
    @Deprecated
    UserDetailsSource getUserDetailsSource();

    /**
     * 账号是否未过期
     */
    @Deprecated
    boolean isAccountNonExpired();

    /**
     * 账号是否未锁定
     */
    @Deprecated
    boolean isAccountNonLocked();

    /**
     * 口令是否未过期
     */
    @Deprecated
    boolean isCredentialsNonExpired();

    /**
     * 账号是否启用
     */
    @Deprecated
    boolean isEnabled();

    /**
     * 口令是否到期提醒
     */
    @Deprecated
    boolean isWeakPassword();

    /**
     * 是否绑定了本地用户
     */
    @Deprecated
    boolean isBoundLocalUser();

    /**
     *
     * @param attributeName 属性名
     * @return 属性值
     */
    @Deprecated
    Optional<String> getExternalAttributeAsString(String attributeName);

    /**
     * 权限
     */
    @Deprecated
    Collection<? extends GrantedAuthority> getAuthorities();

    /**
     * The only non-deprecated member. Both implementations return their wrapped object as is,
     * which is null for a CurrentUserDetails built without a user.
     */
    io.iec.edp.caf.security.core.details.User getUser();
}
