/*
 * Message-only exception for a failed authentication check, catchable through its parent
 * authentication exception type.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;

public class CafSecurityAuthenticationCheckFailedException extends CafSecurityAuthenticationException {

    public CafSecurityAuthenticationCheckFailedException(String message) {
        super(message);
    }

}
