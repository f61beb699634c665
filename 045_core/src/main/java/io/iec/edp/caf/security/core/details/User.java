/*
 * Defines the common view of an authenticated principal: identity, type, locale and timezone,
 * account-status checks, source, external attributes and authorities. It also declares conversions
 * to the two concrete types. It extends Serializable, so an implementation can be serialized only
 * if the state it holds is serializable.
 */
package io.iec.edp.caf.security.core.details;

import io.iec.edp.caf.security.core.GrantedAuthority;
import io.iec.edp.caf.security.core.UserDetailsSource;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;
import java.util.Optional;

/**
 * 用户接口
 *
 * CAF-Security 默认提供了 PersonalUser 及 ServiceUser 的实现，允许使用者自定义实现该接口
 *
 */
public interface User extends Serializable {

    String getId();

    String getName();

    UserTypeEnum getType();

    Optional<Locale> getLocale();

    Optional<String> getTimezone();

    Optional<String> getCustomizedLocaleString();

    void setCustomizedLocaleString(String customizedLocaleString);

    boolean isAccountNonExpired();

    boolean isAccountNonLocked();

    boolean isCredentialsNonExpired();

    boolean isEnabled();

    UserDetailsSource getUserDetailsSource();

    Optional<String> getExternalAttributeAsString(String attributeName);

    Collection<? extends GrantedAuthority> getAuthorities();

    /**
     * PersonalUser and ServiceUser each return themselves from their own conversion and throw
     * UserTypeMismatchException from the other; getType tells which conversion will succeed.
     */
    PersonalUser toPersonalUser() throws UserTypeMismatchException;

    ServiceUser toServiceUser() throws UserTypeMismatchException;
}
