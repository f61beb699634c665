/*
 * Deprecated UserDetails adapter around a details.User that mirrors CurrentUserDetails.
 * Person-only values are read through toPersonalUser only after checking for a non-null PERSON
 * user, falling back to Optional.empty() or false, and the remaining values are forwarded
 * directly. It adds setWeakerPassword to change the wrapped person's flag. Its UserBuilder either
 * takes a ready details.User or assembles a PersonalUser from individual deprecated field setters,
 * and an explicit user takes precedence over those setters.
 */
package io.iec.edp.caf.security.core;

import io.iec.edp.caf.security.core.details.PersonalUser;
import io.iec.edp.caf.security.core.details.UserTypeEnum;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 框架标准用户类型
 */
@Deprecated
public class User implements UserDetails {
    private static final Logger log = LoggerFactory.getLogger(User.class);

    /**
     * Set by the builder: either the user passed to user(...) or, when none was given, the result
     * of the PersonalUser builder.
     */
    private io.iec.edp.caf.security.core.details.User user;

    private User(io.iec.edp.caf.security.core.details.User user){
        this.user=user;
    }

    @Override
    public Optional<String> getNickName() {
        // Both a null user and a non-person user give Optional.empty(), and neither triggers a
        // call to toPersonalUser.
        return user != null && UserTypeEnum.PERSON.equals(user.getType()) ?
                user.toPersonalUser().getNickName() : Optional.empty();
    }

    @Override
    public Optional<String> getFullName() {
        return user != null && UserTypeEnum.PERSON.equals(user.getType()) ?
                user.toPersonalUser().getFullName() : Optional.empty();
    }

    @Override
    public Optional<String> getFirstName() {
        return user != null && UserTypeEnum.PERSON.equals(user.getType()) ?
                user.toPersonalUser().getFirstName() : Optional.empty();
    }

    @Override
    public Optional<String> getMiddleName() {
        return user != null && UserTypeEnum.PERSON.equals(user.getType()) ?
                user.toPersonalUser().getMiddleName() : Optional.empty();
    }

    @Override
    public Optional<String> getLastName() {
        return user != null && UserTypeEnum.PERSON.equals(user.getType()) ?
                user.toPersonalUser().getLastName() : Optional.empty();
    }

    @Override
    public Optional<String> getTitle() {
        return user != null && UserTypeEnum.PERSON.equals(user.getType()) ?
                user.toPersonalUser().getTitle() : Optional.empty();
    }

    @Override
    public Optional<Locale> getLocale() {
        return user != null && UserTypeEnum.PERSON.equals(user.getType()) ?
                user.toPersonalUser().getLocale() : Optional.empty();
    }

    @Override
    public Optional<String> getTimezone() {
        // This method and the status, source, attribute and authority methods below call the
        // wrapped user directly, with no null or type guard, so they need a non-null user.
        return user.getTimezone();
    }

    @Override
    public UserDetailsSource getUserDetailsSource() {
        return user.getUserDetailsSource();
    }

    @Override
    public boolean isAccountNonExpired() {
        return user.isAccountNonExpired();
    }

    @Override
    public boolean isAccountNonLocked() {
        return user.isAccountNonLocked();
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return user.isCredentialsNonExpired();
    }

    @Override
    public boolean isEnabled() {
        return user.isEnabled();
    }

    @Override
    public boolean isWeakPassword() {
        // False for a null or non-person user; otherwise the person's weak-password flag decides.
        return user !=null && UserTypeEnum.PERSON.equals(user.getType())
                && user.toPersonalUser().isWeakerPassword();
    }

    /**
     * Skips the null and PERSON checks the getters make, so it relies on a non-null wrapped user
     * that accepts toPersonalUser.
     */
    public void setWeakerPassword(boolean weakPassword) {
        user.toPersonalUser().setWeakerPassword(weakPassword);
    }

    @Override
    public boolean secretMatches(String secret) {
        // Never matches for a null or non-person user; otherwise the person's own secretMatches
        // decides.
        return user !=null && UserTypeEnum.PERSON.equals(user.getType())
                &&user.toPersonalUser().secretMatches(secret);
    }

    @Override
    public String getId() {
        // Returns null, not an empty Optional, when no user is wrapped.
        return user != null ? user.getId() : null;
    }

    @Override
    public String getUsername() {
        return user != null ? user.getName() : null;
    }

    @Override
    public Optional<String> getMail() {
        return user != null && UserTypeEnum.PERSON.equals(user.getType()) ?
                user.toPersonalUser().getMail() : Optional.empty();
    }

    @Override
    public Optional<String> getPhone() {
        return user != null && UserTypeEnum.PERSON.equals(user.getType()) ?
        user.toPersonalUser().getPhone() : Optional.empty();
    }

    @Override
    public Optional<String> getCurrentTenantId() {
        return user != null && UserTypeEnum.PERSON.equals(user.getType()) ?
                user.toPersonalUser().getCurrentTenantId() : Optional.empty();
    }

    @Override
    public Optional<List<String>> getTenantIds() {
        return user != null && UserTypeEnum.PERSON.equals(user.getType()) ?
                user.toPersonalUser().getTenantIds() : Optional.empty();
    }

    @Override
    public boolean isBoundLocalUser() {
        // False for null or non-person users; Boolean.FALSE.booleanValue() is the primitive false.
        return user != null && UserTypeEnum.PERSON.equals(user.getType()) ?
                user.toPersonalUser().isBoundLocalUser() : Boolean.FALSE.booleanValue();
    }

    @Override
    public Optional<String> getExternalAttributeAsString(String attributeName) {
        return user.getExternalAttributeAsString(attributeName);
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        return user.getAuthorities();
    }

    @Override
    public io.iec.edp.caf.security.core.details.User getUser() {
        return user;
    }

    /**
     * Each call starts a separate UserBuilder with its own fresh PersonalUser builder.
     */
    public static UserBuilder builder() {
        return new UserBuilder();
    }

    /**
     * Collects either an explicit details.User or individual person fields. Every field setter
     * forwards to one PersonalUser builder and returns this for chaining.
     */
    public static class UserBuilder {
        private io.iec.edp.caf.security.core.details.User user;
        /**
         * Receives every deprecated field setter's value; it is built only when no explicit user
         * was supplied.
         */
        private PersonalUser.PersonalUserBuilder personDetailsBuilder = PersonalUser.builder();

        @Deprecated
        public UserBuilder id(String id){
            // Each deprecated setter only forwards its value to personDetailsBuilder, and this
            // class performs no checks before build().
            personDetailsBuilder.userId(id);
            return this;
        }
        @Deprecated
        public UserBuilder username(String username){
            personDetailsBuilder.username(username);
            return this;
        }
        @Deprecated
        public UserBuilder mail(String mail){
            personDetailsBuilder.mail(mail);
            return this;
        }
        @Deprecated
        public UserBuilder phone(String phone){
            personDetailsBuilder.phone(phone);
            return this;
        }
        @Deprecated
        public UserBuilder avatar(String avatar){
            personDetailsBuilder.avatar(avatar);
            return this;
        }
        @Deprecated
        public UserBuilder currentTenantId(String currentTenantId){
            personDetailsBuilder.currentTenantId(currentTenantId);
            return this;
        }
        @Deprecated
        public UserBuilder tenantIds(List<String> tenantIds){
            personDetailsBuilder.tenantIds(tenantIds);
            return this;
        }
        @Deprecated
        public UserBuilder nickName(String nickName){
            personDetailsBuilder.nickName(nickName);
            return this;
        }
        @Deprecated
        public UserBuilder fullName(String fullName){
            personDetailsBuilder.fullName(fullName);
            return this;
        }
        @Deprecated
        public UserBuilder firstName(String firstName){
            personDetailsBuilder.firstName(firstName);
            return this;
        }
        @Deprecated
        public UserBuilder middleName(String middleName){
            personDetailsBuilder.middleName(middleName);
            return this;
        }
        @Deprecated
        public UserBuilder lastName(String lastName){
            personDetailsBuilder.lastName(lastName);
            return this;
        }
        @Deprecated
        public UserBuilder title(String title){
            personDetailsBuilder.title(title);
            return this;
        }
        @Deprecated
        public UserBuilder locale(Locale locale){
            personDetailsBuilder.locale(locale);
            return this;
        }
        @Deprecated
        public UserBuilder timezone(String timezone){
            personDetailsBuilder.timezone(timezone);
            return this;
        }
        @Deprecated
        public UserBuilder secret(String secret){
            personDetailsBuilder.secret(secret);
            return this;
        }
        @Deprecated
        public UserBuilder accountExpiresAt(Date accountExpiresAt){
            personDetailsBuilder.accountExpiresAt(accountExpiresAt);
            return this;
        }
        @Deprecated
        public UserBuilder secretExpiresAt(Date secretExpiresAt){
            personDetailsBuilder.secretExpiresAt(secretExpiresAt);
            return this;
        }
        @Deprecated
        public UserBuilder state(UserState state){
            personDetailsBuilder.state(state);
            return this;
        }
        @Deprecated
        public UserBuilder externalAttributes(Map<String, String> externalAttributes){
            personDetailsBuilder.externalAttributes(externalAttributes);
            return this;
        }
        @Deprecated
        public UserBuilder boundLocalUser(boolean boundLocalUser){
            personDetailsBuilder.boundLocalUser(boundLocalUser);
            return this;
        }
        @Deprecated
        public UserBuilder userDetailsSource(UserDetailsSource userDetailsSource){
            personDetailsBuilder.userDetailsSource(userDetailsSource);
            return this;
        }
        @Deprecated
        public UserBuilder authorities(Collection<? extends GrantedAuthority> authorities){
            personDetailsBuilder.authorities(authorities);
            return this;
        }


        /**
         * An explicit user takes precedence, so build() ignores every field setter value. Example:
         * builder().user(u).mail(m).build() wraps u unchanged.
         */
        public UserBuilder user(io.iec.edp.caf.security.core.details.User user) {
            this.user = user;
            return this;
        }

        public User build() {
            // The built PersonalUser is stored back into this builder's user field. A second
            // build() therefore reuses it, and field setters called in between have no effect.
            if(user==null && personDetailsBuilder!=null) {
                user = personDetailsBuilder.build();
            }
            // The private constructor is reached only here, so every User comes from a
            // UserBuilder.
            return new User(user);
        }
    }
}
