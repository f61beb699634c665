/*
 * Holds the outcome of one login: whether it succeeded, the principal, the credentials used and
 * the user details. Outside this package, instances come only from the nested builder, because the
 * constructor is package-private. Each builder setter returns the builder so calls can be chained,
 * and build copies the builder's current fields into a new object. Because the class is
 * Serializable, serializing an instance also requires the principal and user details it holds to
 * be serializable.
 */
package io.iec.edp.caf.security.core.authentication;

import io.iec.edp.caf.security.core.UserDetails;

import java.io.Serializable;

public class CafSecurityAuthentication implements Serializable {


    private final boolean authenticated;
    private CafSecurityPrincipal principal;
    private final CafSecurityCredentials credentials;
    private final UserDetails userDetails;

    CafSecurityAuthentication(boolean authenticated, CafSecurityPrincipal principal, CafSecurityCredentials credentials, UserDetails userDetails) {
        this.authenticated = authenticated;
        this.principal = principal;
        this.credentials = credentials;
        this.userDetails = userDetails;
    }


    /**
     * A new builder starts with authenticated false and every reference null; any field left unset
     * keeps that value in the built object.
     */
    public static CafSecurityAuthenticationBuilder builder() {
        return new CafSecurityAuthenticationBuilder();
    }

    public boolean isAuthenticated() {
        return this.authenticated;
    }

    public CafSecurityPrincipal getPrincipal() {
        return this.principal;
    }

    public CafSecurityCredentials getCredentials() {
        return this.credentials;
    }

    public UserDetails getUserDetails() {
        return this.userDetails;
    }

    public static class CafSecurityAuthenticationBuilder {
        private boolean authenticated;
        private CafSecurityPrincipal principal;
        private CafSecurityCredentials credentials;
        private UserDetails userDetails;

        /**
         * Package-private, so the static builder() method is the public way to get one.
         */
        CafSecurityAuthenticationBuilder() {
        }

        public CafSecurityAuthenticationBuilder authenticated(boolean authenticated) {
            this.authenticated = authenticated;
            return this;
        }

        public CafSecurityAuthenticationBuilder principal(CafSecurityPrincipal principal) {
            this.principal = principal;
            return this;
        }

        public CafSecurityAuthenticationBuilder credentials(CafSecurityCredentials credentials) {
            this.credentials = credentials;
            return this;
        }

        public CafSecurityAuthenticationBuilder userDetails(UserDetails userDetails) {
            this.userDetails = userDetails;
            return this;
        }

        /**
         * Each call creates a new object from the current builder values, so one builder can
         * produce several instances, and later setter calls do not change objects already built.
         */
        public CafSecurityAuthentication build() {
            return new CafSecurityAuthentication(this.authenticated, this.principal, this.credentials, this.userDetails);
        }

        @Override
        public String toString() {
            return "CafSecurityAuthentication.CafSecurityAuthenticationBuilder(authenticated=" + this.authenticated + ", principal=" + this.principal + ", credentials=" + this.credentials + ", userDetails=" + this.userDetails + ")";
        }
    }
}
