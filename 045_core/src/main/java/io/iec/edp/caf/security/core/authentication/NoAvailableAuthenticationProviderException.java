/*
 * Carries a fixed message meaning no authentication provider was available; its constructor takes
 * no arguments.
 */
package io.iec.edp.caf.security.core.authentication;

public class NoAvailableAuthenticationProviderException extends CafSecurityAuthenticationException {

    public NoAvailableAuthenticationProviderException() {
        super("No available authentication provider.");
    }
}
