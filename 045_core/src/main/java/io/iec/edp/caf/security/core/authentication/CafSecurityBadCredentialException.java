/*
 * Signals rejected credentials; it can only be built with a message.
 */
package io.iec.edp.caf.security.core.authentication;

public class CafSecurityBadCredentialException extends CafSecurityAuthenticationException {

    public CafSecurityBadCredentialException(String message) {
        super(message);
    }
}
