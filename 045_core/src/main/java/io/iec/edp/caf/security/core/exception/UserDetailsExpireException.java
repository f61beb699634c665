/*
 * A CafSecurityAuthenticationException subtype with no state of its own; the constructor forwards
 * the message, and the type identifies the failure.
 */
package io.iec.edp.caf.security.core.exception;

import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;

public class UserDetailsExpireException extends CafSecurityAuthenticationException {

	public UserDetailsExpireException(String message) {
		super(message);
	}
}
