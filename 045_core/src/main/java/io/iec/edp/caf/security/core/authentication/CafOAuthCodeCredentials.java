/*
 * Immutable credentials carrying an authorization code and a redirect address, with no principal
 * id and no tenant id.
 */
package io.iec.edp.caf.security.core.authentication;

import java.util.Optional;

public class CafOAuthCodeCredentials implements CafSecurityCredentials {

    private final String code;

    private final String redirect;

    public CafOAuthCodeCredentials(String code, String redirect) {
        this.code = code;
        this.redirect = redirect;
    }

    @Override
    public String getPrincipalId() {
        // Always null, so code that reads principal ids must handle null for this type.
        return null;
    }

    @Override
    public Optional<String> getTenantId() {
        return Optional.empty();
    }

    public String getCode() {
        return code;
    }

    public String getRedirect() {
        return redirect;
    }
}
