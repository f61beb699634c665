/*
 * Immutable user name and password credentials with an optional domain name and tenant id; the
 * user name is the principal id.
 */
package io.iec.edp.caf.security.core.authentication;

import java.util.Optional;

public class CafDomainAuthenticationCredentials implements CafSecurityCredentials {

    private final String domainName;

    private final String username;

    private final String password;

    private final String tenantId;

    public CafDomainAuthenticationCredentials(String domainName, String username, String password, String tenantId) {
        this.domainName = domainName;
        this.username = username;
        this.password = password;
        this.tenantId = tenantId;
    }

    /**
     * Omits the domain, so getDomainName returns empty.
     */
    public CafDomainAuthenticationCredentials(String username, String password, String tenantId) {
        this(null, username, password, tenantId);
    }

    /**
     * Omits both domain and tenant, leaving both Optionals empty.
     */
    public CafDomainAuthenticationCredentials(String username, String password) {
        this(null, username, password, null);
    }

    public Optional<String> getDomainName() {
        return Optional.ofNullable(domainName);
    }

    @Override
    public String getPrincipalId() {
        // The domain is not part of the principal id, so the same user name in two domains yields
        // the same id.
        return username;
    }

    @Override
    public Optional<String> getTenantId() {
        return Optional.ofNullable(tenantId);
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
