/*
 * Checked base exception for authentication failures; its four constructors mirror Exception's,
 * and the bad-credential and no-provider exceptions extend it.
 */
package io.iec.edp.caf.security.core.authentication;

public class CafSecurityAuthenticationException extends Exception {

    public CafSecurityAuthenticationException() {
    }

    public CafSecurityAuthenticationException(String message) {
        super(message);
    }

    public CafSecurityAuthenticationException(Throwable cause) {
        super(cause);
    }

    public CafSecurityAuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
