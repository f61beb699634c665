/*
 * Checked exception with a required message, declared by AuthorizationManager's getToken and
 * refresh.
 */
package io.iec.edp.caf.security.core;

public class RequestAuthorizationFailedException extends Exception {
    public RequestAuthorizationFailedException(String msg) {
        super(msg);
    }
}
