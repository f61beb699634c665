/*
 * Adapts a details.User to the UserDetails contract as the framework's current user. Person-only
 * values (names, title, locale, mail, phone, tenants, password checks and local binding) are read
 * through toPersonalUser only after confirming the wrapped user is non-null and of type PERSON.
 * Otherwise those values fall back to Optional.empty() or false. Values shared by every user type
 * are forwarded straight to the wrapped object. Instances come only from builder(), which passes
 * its user through unchanged, possibly null.
 */
package io.iec.edp.caf.security.core;

import io.iec.edp.caf.security.core.details.UserTypeEnum;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * 框架标准用户类型
 */
public class CurrentUserDetails implements UserDetails {
    /**
     * Wrapped user; it is null when the builder was never given one, and only the guarded getters
     * tolerate that.
     */
    private io.iec.edp.caf.security.core.details.User user;

    private CurrentUserDetails(io.iec.edp.caf.security.core.details.User user) {
        this.user = user;
    }

    @Override
    public Optional<String> getNickName() {
        // Example: a wrapped user whose type is not PERSON yields Optional.empty() here without
        // toPersonalUser being called, so the conversion is attempted only on person users.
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

    /**
     * Unlike the person getters, this method and the status, source, attribute and authority
     * methods below dereference user directly, so they require a non-null wrapped user.
     */
    @Override
    public Optional<String> getTimezone() {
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
        // Short-circuits to false for a null or non-person user, so only a PERSON user can report
        // a weak password.
        return user !=null && UserTypeEnum.PERSON.equals(user.getType())
                && user.toPersonalUser().isWeakerPassword();
    }

    @Override
    public boolean secretMatches(String secret) {
        // Returns false without consulting the secret when the user is missing or not a PERSON, so
        // such users can never match.
        return user !=null && UserTypeEnum.PERSON.equals(user.getType())
                &&user.toPersonalUser().secretMatches(secret);
    }

    @Override
    public String getId() {
        // Returns null rather than an empty Optional when no user is wrapped, matching the plain
        // String return type.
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
        // Yields false for null or non-person users; Boolean.FALSE.booleanValue() is simply the
        // primitive false.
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

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private io.iec.edp.caf.security.core.details.User user;

        public Builder user(io.iec.edp.caf.security.core.details.User user) {
            this.user = user;
            return this;
        }

        /**
         * Each call creates a new wrapper around the same user reference, so repeated build()
         * calls share one underlying user.
         */
        public CurrentUserDetails build() {
            return new CurrentUserDetails(user);
        }
    }
}
