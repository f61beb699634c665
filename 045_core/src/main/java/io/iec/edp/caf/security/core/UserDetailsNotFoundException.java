package io.iec.edp.caf.security.core;

import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;

/**
 * No user details exist for the given credentials.
 */
public class UserDetailsNotFoundException extends CafSecurityAuthenticationException {

    public UserDetailsNotFoundException(String message) {
        super(message);
    }
}
