/*
 * Immutable credentials carrying only an access token and an optional tenant id, where the token
 * doubles as the principal id.
 */
package io.iec.edp.caf.security.core.authentication;

import java.util.Optional;

public class CafBareTokenCredentials implements CafSecurityCredentials {

    private final String accessToken;

    private final String tenantId;

    public CafBareTokenCredentials(String accessToken, String tenantId) {
        this.accessToken = accessToken;
        this.tenantId = tenantId;
    }

    @Override
    public String getPrincipalId() {
        return accessToken;
    }

    @Override
    public Optional<String> getTenantId() {
        // A tenant id passed in as null yields Optional.empty().
        return Optional.ofNullable(tenantId);
    }

    public String getAccessToken() {
        return accessToken;
    }
}
