/*
 * Credentials built from a login code, which also serves as the principal id; the tenant id is
 * mutable and starts out null.
 */
package io.iec.edp.caf.security.core.authentication;

import java.util.Optional;

public class CafWeChatCodeCredentials implements CafSecurityCredentials {

    private String code;

    private String tenantId;

    public CafWeChatCodeCredentials(String code) {
        this.code = code;
    }

    @Override
    public String getPrincipalId() {
        return code;
    }

    @Override
    public Optional<String> getTenantId() {
        return Optional.ofNullable(tenantId);
    }

    public String getCode() {
        return code;
    }

    /**
     * Until this is called, getTenantId returns empty; calling it again replaces the value.
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
