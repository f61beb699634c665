/*
 * Immutable user name and password credentials with an optional tenant id; the user name serves as
 * the principal id.
 */
package io.iec.edp.caf.security.core.authentication;

import java.util.Optional;

public class CafHttpBasicCredentials implements CafSecurityCredentials {

    private final String username;

    private final String password;

    private final String tenantId;

    public CafHttpBasicCredentials(String username, String password) {
        // Delegates with a null tenant id, which getTenantId reports as empty.
        this(username, password, null);
    }

    public CafHttpBasicCredentials(String username, String password, String tenantId) {
        this.username = username;
        this.password = password;
        this.tenantId = tenantId;
    }

    @Override
    public Optional<String> getTenantId() {
        return Optional.ofNullable(tenantId);
    }

    @Override
    public String getPrincipalId() {
        return username;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns the password as given; this class neither hashes nor checks it.
     */
    public String getPassword() {
        return password;
    }
}
