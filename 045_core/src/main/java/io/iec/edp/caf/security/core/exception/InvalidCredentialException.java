/*
 * A distinct CafSecurityAuthenticationException subtype, so handlers can tell this failure apart
 * by type; it only forwards its message.
 */
package io.iec.edp.caf.security.core.exception;

import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;

public class InvalidCredentialException extends CafSecurityAuthenticationException {

	public InvalidCredentialException(String message) {
		super(message);
	}
}
