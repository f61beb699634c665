/*
 * Represents a non-human caller as a User that carries only an ID, a name and locale data.
 * Instances come from ServiceUserBuilder, since the constructor is package-private. Every
 * account-status check passes, and source, attributes and authorities are absent.
 * getUserDetailsSource and getAuthorities return null, while getExternalAttributeAsString and
 * getTimezone return empty Optionals. toServiceUser returns the instance and toPersonalUser throws
 * UserTypeMismatchException.
 */
package io.iec.edp.caf.security.core.details;

import io.iec.edp.caf.security.core.GrantedAuthority;
import io.iec.edp.caf.security.core.UserDetailsSource;

import java.util.Collection;
import java.util.Locale;
import java.util.Optional;

public class ServiceUser implements User {

    /**
     * 全局唯一的服务 ID ，指向一个服务
     */
    private final String serviceId;

    /**
     * 服务名称，用于显示或内部标识
     */
    private final String serviceName;

    /**
     * 服务用户对接用户引入的语言环境
     */
    private Locale locale;

    /**
     * 服务用户对接用户引入的自定义语言环境
     */
    private String customizedLocaleString;

    /**
     * 用户的 ID，用于前端使用
     *
     * @return
     */
    @Override
    public String getId() {
        return this.serviceId;
    }

    /**
     * 用户的登陆名，用于前端使用
     *
     * @return
     */
    @Override
    public String getName() {
        return this.serviceName;
    }

    @Override
    public UserTypeEnum getType() {
        return UserTypeEnum.SERVICE;
    }

    @Override
    public Optional<Locale> getLocale() {
        return Optional.ofNullable(this.locale);
    }

    @Override
    public Optional<String> getTimezone() {
        // No timezone is stored for a service, so this is empty on every call.
        return Optional.empty();
    }

    @Override
    public Optional<String> getCustomizedLocaleString() {
        return Optional.ofNullable(this.customizedLocaleString);
    }

    @Override
    public void setCustomizedLocaleString(String customizedLocaleString) {
        // The only setter; it replaces the builder's customizedLocaleString on this instance.
        this.customizedLocaleString = customizedLocaleString;
    }

    /**
     * 帐户是否没有过期
     *
     * @return
     */
    @Override
    public boolean isAccountNonExpired() {
        // A service has no expiry, lock or enable state, so this check and the three below always
        // pass.
        return true;
    }

    /**
     * 帐户是否没有锁定
     *
     * @return
     */
    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    /**
     * 帐户置信是否没有过期
     *
     * @return
     */
    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    /**
     * 帐户是否激活
     *
     * @return
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public UserDetailsSource getUserDetailsSource() {
        // Returns null rather than an Optional, so code reading the source of any User must handle
        // null for services.
        return null;
    }

    @Override
    public Optional<String> getExternalAttributeAsString(String attributeName) {
        // No attribute map exists, so every name, including null, yields empty.
        return Optional.empty();
    }

    /**
     * 获得当前权限状态
     *
     * @return
     */
    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Null, not an empty collection; code iterating the authorities of any User needs a null
        // check for services.
        return null;
    }

    @Override
    public PersonalUser toPersonalUser() throws UserTypeMismatchException {
        // Throws on every call with the message "Details do not match type, type: SERVICE";
        // checking getType first avoids it.
        throw new UserTypeMismatchException(UserTypeEnum.SERVICE.toString());
    }

    @Override
    public ServiceUser toServiceUser() {
        return this;
    }

    /**
     * Package-private, so code outside this package gets instances from builder(); the arguments
     * are stored without checks.
     */
    ServiceUser(String serviceId, String serviceName, Locale locale, String customizedLocaleString) {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.locale = locale;
        this.customizedLocaleString = customizedLocaleString;
    }

    public static ServiceUserBuilder builder() {
        return new ServiceUserBuilder();
    }

    public static class ServiceUserBuilder {
        private String serviceId;
        private String serviceName;
        private Locale locale;
        private String customizedLocaleString;

        ServiceUserBuilder() {
        }

        public ServiceUserBuilder serviceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public ServiceUserBuilder serviceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public ServiceUserBuilder locale(Locale locale) {
            this.locale = locale;
            return this;
        }

        public ServiceUserBuilder customizedLocaleString(String customizedLocaleString) {
            this.customizedLocaleString = customizedLocaleString;
            return this;
        }

        /**
         * Builder fields that were never set reach the constructor as null, and each call builds a
         * new instance.
         */
        public ServiceUser build() {
            return new ServiceUser(this.serviceId, this.serviceName, this.locale, this.customizedLocaleString);
        }

        public String toString() {
            return "ServiceUser.ServiceUserBuilder(serviceId=" + this.serviceId + ", serviceName=" + this.serviceName + ", locale=" + this.locale + ", customizedLocaleString=" + this.customizedLocaleString + ")";
        }
    }
}
