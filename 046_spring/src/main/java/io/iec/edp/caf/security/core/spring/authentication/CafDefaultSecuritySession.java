/*
 * Immutable Authentication holding the outcome of a CAF authentication. The private constructor
 * copies the authenticated flag, credentials, principal and user details from a
 * CafSecurityAuthentication. The nested Builder, acting as an AuthenticationMixer, is the only way
 * to create an instance. The session carries no granted authorities.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import io.iec.edp.caf.security.core.UserDetails;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthentication;
import io.iec.edp.caf.security.core.authentication.CafSecurityCredentials;
import io.iec.edp.caf.security.core.authentication.CafSecurityPrincipal;

import java.util.Collection;
import java.util.Collections;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;

/**
 * @see CafSecuritySpringAuthentication
 * */

public class CafDefaultSecuritySession implements Authentication {
    private final CafSecurityCredentials credentials;
    private final CafSecurityPrincipal principal;
    private final UserDetails userDetails;
    private final boolean authenticated;

    /**
     * The authenticated flag is copied as a value, so it stays as the CAF result had it when mix
     * ran.
     */
    private CafDefaultSecuritySession(CafSecurityAuthentication cafAuthn) {
        this.authenticated = cafAuthn.isAuthenticated();
        this.credentials = cafAuthn.getCredentials();
        this.principal = cafAuthn.getPrincipal();
        this.userDetails = cafAuthn.getUserDetails();
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Always empty, so Spring authority checks on this session find nothing.
        return Collections.emptyList();
    }

    @Override
    public UserDetails getDetails() {
        return userDetails;
    }

    /**
     * Ignores its argument. The flag captured at construction is the only state isAuthenticated
     * reports.
     */
    @Override
    public void setAuthenticated(boolean isAuthenticated) throws IllegalArgumentException {

    }

    @Override
    public String getName() {
        // Prefers the full name from user details and falls back to the principal id when that
        // Optional is empty. userDetails must therefore be non-null.
        return userDetails.getFullName().orElse(principal.getId());
    }

    @Override
    public CafSecurityCredentials getCredentials() {
        return this.credentials;
    }

    @Override
    public CafSecurityPrincipal getPrincipal() {
        return this.principal;
    }

    public UserDetails getUserDetails() {
        return this.userDetails;
    }

    @Override
    public boolean isAuthenticated() {
        return this.authenticated;
    }

    public static class Builder implements AuthenticationMixer {
        @Override
        public Authentication mix(CafSecuritySpringAuthentication<? extends CafSecurityCredentials> authentication, CafSecurityAuthentication cafSecurityAuthentication) {
            // Ignores the Spring-side request authentication and uses only the CAF result.
            return new CafDefaultSecuritySession(cafSecurityAuthentication);
        }
    }
}
