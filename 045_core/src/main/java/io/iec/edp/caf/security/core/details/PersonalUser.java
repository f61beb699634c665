/*
 * Models a person's account as a User: identity, contact, tenant, name, locale and expiry data
 * plus authorities. Instances come from PersonalUserBuilder, since the constructor is
 * package-private. Getters wrap nullable fields in Optional, and a few derive values. getNickName
 * falls back to firstName, and getFullName joins the name parts when fullName is empty. The
 * account checks compare expiry dates with the current time and the state with LOCKED. After
 * build, only customizedLocaleString and weakerPassword can change, through their setters.
 * toPersonalUser returns the instance and toServiceUser throws UserTypeMismatchException, so
 * callers holding a User can narrow it by type.
 */
package io.iec.edp.caf.security.core.details;

import io.iec.edp.caf.security.core.GrantedAuthority;
import io.iec.edp.caf.security.core.UserDetailsSource;
import io.iec.edp.caf.security.core.UserState;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class PersonalUser implements User {

    /**
     * Static, so it is not part of an instance's state; only secretMatches uses it, to warn when
     * no secret is stored.
     */
    private static final Logger log = LoggerFactory.getLogger(PersonalUser.class);

    /**
     * 全局唯一的用户 ID ，指向一个用户
     */
    private final String userId;

    /**
     * 用户名称，用于显示或内部标识
     */
    private final String username;

    // 以下是个人用户标识属性

    /**
     * 用户的秘钥，可能是在用户生成时加密过的，若用户使用三方登陆则此属性未知
     */
    private final String secret;

    /**
     * 用户的邮箱
     */
    private final String mail;

    /**
     * 用户的电话号码
     */
    private final String phone;

    /**
     * 用户的头像
     */
    private final String avatar;

    /**
     * 用户当前使用的租户 ID
     */
    private final String currentTenantId;

    /**
     * 用户默认的租户 ID
     */
    private String defaultTenantId;

    /**
     * 该用户所有的租户 IDs
     */
    private final List<String> tenantIds;

    /**
     * 用户的昵称，用于显示或内部标识
     */
    private final String nickName;

    /**
     * 用户的全名，有时会和名字相同，一般用于显示
     */
    private final String fullName;

    /**
     * 用户的名字
     */
    private final String firstName;

    /**
     * 用户的中间名字
     */
    private final String middleName;

    /**
     * 用户的姓氏
     */
    private final String lastName;

    /**
     * 用户的头衔
     */
    private final String title;

    /**
     * 用户的语言环境
     */
    private Locale locale;

    /**
     * 用户的自定义语言环境
     */
    private String customizedLocaleString;

    /**
     * 用户的时区
     */
    private String timezone;

    /**
     * 用户账号过期时间，超过时间后无法使用用户账户登陆
     */
    private Date accountExpiresAt;

    /**
     * 用户密码过期时间，超过时间后需要迫使用户修改密码
     */
    private Date secretExpiresAt;

    /**
     * 用户账户最后更新时间
     */
    private Date lastUpdate;

    /**
     * 用户帐户状态
     */
    private UserState state;

    /**
     * 用户额外属性，可能是由三方自定义返回的数据
     */
    private Map<String, String> externalAttributes;

    /**
     * 来源，是从哪个 UserDetailsService 来获得用户详情
     */
    private UserDetailsSource userDetailsSource;

    /**
     * 该用户的 GrantedAuthority 集合，用于权限验证
     */
    private Collection<? extends GrantedAuthority> authorities;

    /**
     * Set once from the builder and read only by isBoundLocalUser; being final it cannot change
     * after build.
     */
    private final boolean boundLocalUser;

    /**
     * Starts from the builder value but, unlike boundLocalUser, can be changed later through
     * setWeakerPassword.
     */
    private boolean weakerPassword;

    /**
     * 用户的 ID，用于前端使用
     *
     * @return
     */
    @Override
    public String getId() {
        return this.userId;
    }

    /**
     * 用户的登陆名，用于前端使用
     *
     * @return
     */
    @Override
    public String getName() {
        return this.username;
    }

    @Override
    public UserTypeEnum getType() {
        // Fixed PERSON, so a caller holding a User can check getType and call toPersonalUser
        // without hitting UserTypeMismatchException.
        return UserTypeEnum.PERSON;
    }

    @Override
    public Optional<String> getTimezone() {
        return Optional.empty();
    }

    @Override
    public Optional<String> getCustomizedLocaleString() {
        // Reflects the latest setCustomizedLocaleString call, or the builder value if the setter
        // was never called; a null value gives an empty Optional.
        return Optional.ofNullable(this.customizedLocaleString);
    }

    /**
     * 帐户是否没有过期
     *
     * @return
     */
    @Override
    public boolean isAccountNonExpired() {
        // A null expiry means the account never expires. Otherwise the account is valid only
        // strictly before the stored instant: with accountExpiresAt at 12:00:00.000, a check at
        // 11:59:59.999 passes and one at exactly 12:00:00.000 fails. The current time is read on
        // every call, so the result can change over the life of one instance.
        return this.accountExpiresAt == null || new Date().before(this.accountExpiresAt);
    }

    /**
     * 帐户是否没有锁定
     *
     * @return
     */
    @Override
    public boolean isAccountNonLocked() {
        // Only the LOCKED state counts as locked; a null state or any other value passes this
        // check.
        return this.state == null || !this.state.equals(UserState.LOCKED);
    }

    /**
     * 帐户置信是否没有过期
     *
     * @return
     */
    @Override
    public boolean isCredentialsNonExpired() {
        // Same rule as isAccountNonExpired, applied to secretExpiresAt: null never expires, and
        // the check fails from the stored instant onward.
        return this.secretExpiresAt == null || new Date().before(this.secretExpiresAt);
    }

    /**
     * 帐户是否激活
     *
     * @return
     */
    @Override
    public boolean isEnabled() {
        // Returns true without consulting state; a locked account is reported only through
        // isAccountNonLocked.
        return true;
    }

    @Override
    public UserDetailsSource getUserDetailsSource() {
        return this.userDetailsSource;
    }

    @Override
    public Optional<String> getExternalAttributeAsString(String attributeName) {
        // A null attribute map, a missing key and a key mapped to null all yield an empty
        // Optional.
        return this.externalAttributes != null ? Optional.ofNullable(this.externalAttributes.get(attributeName)) : Optional.empty();
    }

    /**
     * 获得当前权限状态
     *
     * @return
     */
    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Hands back the collection passed to the builder itself, which is null if authorities
        // were never set.
        return this.authorities;
    }

    @Override
    public PersonalUser toPersonalUser() {
        // A person user narrows to itself without a copy, so setter calls on the result change
        // this same instance.
        return this;
    }

    @Override
    public ServiceUser toServiceUser() throws UserTypeMismatchException {
        // Throws on every call; the message reads "Details do not match type, type: PERSON".
        throw new UserTypeMismatchException(UserTypeEnum.PERSON.toString());
    }

    /**
     * Compares the argument with the stored secret by plain string equality, with no
     * transformation here, so the caller must pass a value in the same form as the stored one.
     */
    public boolean secretMatches(String secret) {
        // StringUtils.isEmpty is true for both null and "": with no stored secret nothing can
        // match, so this returns false after a warning, even for an empty argument.
        if (StringUtils.isEmpty(this.secret)) {
            log.warn("User's secret is not found.");
            return false;
        }

        // A null argument gives false, because equals never matches null.
        return this.secret.equals(secret);
    }

    /**
     * 用户的邮箱
     *
     * @return
     */
    public Optional<String> getMail() {
        return Optional.ofNullable(mail);
    }

    /**
     * 用户的电话号码
     *
     * @return
     */
    public Optional<String> getPhone() {
        return Optional.ofNullable(phone);
    }

    /**
     * 用户的头像
     *
     * @return
     */
    public Optional<String> getAvatar() {
        return Optional.ofNullable(avatar);
    }

    /**
     * 用户当前使用的租户 ID
     *
     * @return
     */
    public Optional<String> getCurrentTenantId() {
        return Optional.ofNullable(this.currentTenantId);
    }

    /**
     * 用户默认使用的租户 ID
     *
     * @return
     */
    public Optional<String> getDefaultTenantId() {
        return Optional.ofNullable(this.defaultTenantId);
    }

    /**
     * 用户所属的租户 IDs
     *
     * @return
     */
    public Optional<List<String>> getTenantIds() {
        return Optional.ofNullable(this.tenantIds);
    }

    /**
     * 用户的昵称，用于显示或内部标识，若不存在就是名字
     *
     * @return
     */
    public Optional<String> getNickName() {
        // A null or empty nickName falls back to firstName, which may itself be null and then
        // gives an empty Optional; for example nickName "" with firstName "Ann" returns "Ann".
        return StringUtils.isEmpty(this.nickName) ?
                Optional.ofNullable(this.firstName) :
                Optional.of(this.nickName);
    }

    /**
     * 用户的全名
     *
     * @return
     */
    public Optional<String> getFullName() {
        // Only a null or empty fullName triggers assembly from the name parts; a non-empty
        // fullName is returned unchanged even if the parts differ from it.
        if (StringUtils.isEmpty(this.fullName)) {
            // Null parts are dropped, and the order is always first, middle, last. If all three
            // are null the result is a present Optional holding "", not an empty Optional.
            Stream<String> names = Stream.of(this.firstName, this.middleName, this.lastName)
                    .filter(Objects::nonNull).map(Objects::toString);

            // Exactly one branch consumes the stream. A locale whose tag equals zh-CN, ignoring
            // case, joins with no separator, so first "Ann" and last "Lee" become "AnnLee". Any
            // other or null locale joins with spaces, giving "Ann Lee", or "Ann Q Lee" with middle
            // "Q". Tags such as zh-Hans-CN or plain zh do not match.
            if (this.locale != null && this.locale.toLanguageTag().equalsIgnoreCase("zh-cn"))
                return Optional.of(names.collect(Collectors.joining("")));
            else
                return Optional.of(names.collect(Collectors.joining(" ")));
        } else {
            return Optional.of(this.fullName);
        }
    }

    /**
     * 用户名字
     *
     * @return
     */
    public Optional<String> getFirstName() {
        return Optional.ofNullable(this.firstName);
    }

    /**
     * 用户中间名字
     *
     * @return
     */
    public Optional<String> getMiddleName() {
        return Optional.ofNullable(this.middleName);
    }

    /**
     * 用户姓氏
     *
     * @return
     */
    public Optional<String> getLastName() {
        return Optional.ofNullable(this.lastName);
    }

    /**
     * 用户头衔
     *
     * @return
     */
    public Optional<String> getTitle() {
        return Optional.ofNullable(this.title);
    }

    /**
     * 用户语言环境
     *
     * @return
     */
    @Override
    public Optional<Locale> getLocale() {
        return Optional.ofNullable(this.locale);
    }

    @Override
    public void setCustomizedLocaleString(String customizedLocaleString) {
        // One of only two setters on this class; it replaces whatever customizedLocaleString the
        // builder supplied.
        this.customizedLocaleString = customizedLocaleString;
    }

    /**
     * 获得用户最近的更新时间
     *
     * @return
     */
    public Optional<Date> getLastUpdate() {
        return Optional.ofNullable(this.lastUpdate);
    }

    public boolean isBoundLocalUser() {
        return this.boundLocalUser;
    }

    /**
     * Package-private, so code outside this package gets instances through builder(). Every
     * argument is stored as given, with no null checks. The list, map and collection are kept by
     * reference, so later changes by the caller show through this user.
     */
    PersonalUser(String userId, String username, String secret, String mail, String phone, String avatar, String currentTenantId, String defaultTenantId,
                 List<String> tenantIds, String nickName, String fullName, String firstName, String middleName, String lastName, String title, Locale locale,
                 String customizedLocaleString, String timezone, Date accountExpiresAt, Date secretExpiresAt, Date lastUpdate, UserState state,
                 Map<String, String> externalAttributes, UserDetailsSource userDetailsSource, Collection<? extends GrantedAuthority> authorities,
                 boolean boundLocalUser, boolean weakerPassword) {
        this.userId = userId;
        this.username = username;
        this.secret = secret;

        this.mail = mail;
        this.phone = phone;
        this.avatar = avatar;

        this.currentTenantId = currentTenantId;
        this.defaultTenantId = defaultTenantId;
        this.tenantIds = tenantIds;

        this.nickName = nickName;
        this.fullName = fullName;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.title = title;
        this.locale = locale;
        this.customizedLocaleString = customizedLocaleString;
        this.timezone = timezone;
        this.accountExpiresAt = accountExpiresAt;
        this.secretExpiresAt = secretExpiresAt;
        this.lastUpdate = lastUpdate;
        this.state = state;
        this.externalAttributes = externalAttributes;
        this.userDetailsSource = userDetailsSource;
        this.authorities = authorities;

        this.boundLocalUser = boundLocalUser;
        this.weakerPassword = weakerPassword;
    }

    /**
     * Each call returns a fresh builder, so separate users never share one.
     */
    public static PersonalUserBuilder builder() {
        return new PersonalUserBuilder();
    }

    /**
     * Mutates this instance in place; since toPersonalUser returns this, the change is visible
     * through every reference to it.
     */
    public void setWeakerPassword(boolean weakerPassword) {
        this.weakerPassword = weakerPassword;
    }

    public boolean isWeakerPassword() {
        return weakerPassword;
    }

    /**
     * Collects values through fluent setters that each return the same builder. Fields never set
     * stay null, or false for the two flags, and are passed on as such. Calling a setter twice
     * keeps the last value.
     */
    public static class PersonalUserBuilder {
        private String userId;
        private String username;
        private String secret;
        private String mail;
        private String phone;
        private String avatar;
        private String currentTenantId;
        private String defaultTenantId;
        private List<String> tenantIds;
        private String nickName;
        private String fullName;
        private String firstName;
        private String middleName;
        private String lastName;
        private String title;
        private Locale locale;
        private String customizedLocaleString;
        private String timezone;
        private Date accountExpiresAt;
        private Date secretExpiresAt;
        private Date lastUpdate;
        private UserState state;
        private Map<String, String> externalAttributes;
        private UserDetailsSource userDetailsSource;
        private Collection<? extends GrantedAuthority> authorities;
        private boolean boundLocalUser;
        private boolean weakerPassword;

        /**
         * Package-private, so the public route to a builder is PersonalUser.builder().
         */
        PersonalUserBuilder() {
        }

        public PersonalUserBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public PersonalUserBuilder username(String username) {
            this.username = username;
            return this;
        }

        public PersonalUserBuilder secret(String secret) {
            this.secret = secret;
            return this;
        }

        public PersonalUserBuilder mail(String mail) {
            this.mail = mail;
            return this;
        }

        public PersonalUserBuilder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public PersonalUserBuilder avatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public PersonalUserBuilder currentTenantId(String currentTenantId) {
            this.currentTenantId = currentTenantId;
            return this;
        }

        public PersonalUserBuilder defaultTenantId(String defaultTenantId) {
            this.defaultTenantId = defaultTenantId;
            return this;
        }

        /**
         * Keeps the list reference as is; the built user exposes it wrapped in Optional through
         * getTenantIds.
         */
        public PersonalUserBuilder tenantIds(List<String> tenantIds) {
            this.tenantIds = tenantIds;
            return this;
        }

        public PersonalUserBuilder nickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public PersonalUserBuilder fullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public PersonalUserBuilder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public PersonalUserBuilder middleName(String middleName) {
            this.middleName = middleName;
            return this;
        }

        public PersonalUserBuilder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public PersonalUserBuilder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Locale also decides getFullName's separator: a zh-CN tag joins the name parts without
         * spaces.
         */
        public PersonalUserBuilder locale(Locale locale) {
            this.locale = locale;
            return this;
        }

        public PersonalUserBuilder customizedLocaleString(String customizedLocaleString) {
            this.customizedLocaleString = customizedLocaleString;
            return this;
        }

        public PersonalUserBuilder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        /**
         * Leaving this null makes isAccountNonExpired pass at any time.
         */
        public PersonalUserBuilder accountExpiresAt(Date accountExpiresAt) {
            this.accountExpiresAt = accountExpiresAt;
            return this;
        }

        /**
         * Leaving this null makes isCredentialsNonExpired pass at any time.
         */
        public PersonalUserBuilder secretExpiresAt(Date secretExpiresAt) {
            this.secretExpiresAt = secretExpiresAt;
            return this;
        }

        public PersonalUserBuilder lastUpdate(Date lastUpdate) {
            this.lastUpdate = lastUpdate;
            return this;
        }

        /**
         * Only UserState.LOCKED changes isAccountNonLocked; null is treated as not locked.
         */
        public PersonalUserBuilder state(UserState state) {
            this.state = state;
            return this;
        }

        public PersonalUserBuilder externalAttributes(Map<String, String> externalAttributes) {
            this.externalAttributes = externalAttributes;
            return this;
        }

        public PersonalUserBuilder userDetailsSource(UserDetailsSource userDetailsSource) {
            this.userDetailsSource = userDetailsSource;
            return this;
        }

        public PersonalUserBuilder authorities(Collection<? extends GrantedAuthority> authorities) {
            this.authorities = authorities;
            return this;
        }

        /**
         * Defaults to false when not called, and ends up in a final field, so it cannot change
         * after build.
         */
        public PersonalUserBuilder boundLocalUser(boolean boundLocalUser) {
            this.boundLocalUser = boundLocalUser;
            return this;
        }

        public PersonalUserBuilder weakerPassword(boolean weakerPassword) {
            this.weakerPassword = weakerPassword;
            return this;
        }

        /**
         * Can be called more than once. Each call creates a new PersonalUser from the current
         * builder values, and those users share the same list, map and collection references.
         */
        public PersonalUser build() {
            return new PersonalUser(this.userId, this.username, this.secret, this.mail, this.phone, this.avatar, this.currentTenantId, this.defaultTenantId, this.tenantIds, this.nickName, this.fullName, this.firstName, this.middleName, this.lastName, this.title, this.locale, this.customizedLocaleString, this.timezone, this.accountExpiresAt, this.secretExpiresAt, this.lastUpdate, this.state, this.externalAttributes, this.userDetailsSource, this.authorities, this.boundLocalUser, this.weakerPassword);
        }

        /**
         * Renders every builder field in declaration order, with unset values shown as "null".
         */
        public String toString() {
            return "PersonalUser.PersonalUserBuilder(userId=" + this.userId + ", username=" + this.username + ", secret=" + this.secret + ", mail=" + this.mail + ", phone=" + this.phone + ", avatar=" + this.avatar + ", currentTenantId=" + this.currentTenantId + ", defaultTenantId=" + this.defaultTenantId + ", tenantIds=" + this.tenantIds + ", nickName=" + this.nickName + ", fullName=" + this.fullName + ", firstName=" + this.firstName + ", middleName=" + this.middleName + ", lastName=" + this.lastName + ", title=" + this.title + ", locale=" + this.locale + ", customizedLocaleString=" + this.customizedLocaleString + ", timezone=" + this.timezone + ", accountExpiresAt=" + this.accountExpiresAt + ", secretExpiresAt=" + this.secretExpiresAt + ", lastUpdate=" + this.lastUpdate + ", state=" + this.state + ", externalAttributes=" + this.externalAttributes + ", userDetailsSource=" + this.userDetailsSource + ", authorities=" + this.authorities + ", boundLocalUser=" + this.boundLocalUser + ", weakerPassword=" + this.weakerPassword + ")";
        }
    }
}
