/*
 * A message-only CafSecurityAuthenticationException subtype, so code can react to this failure by
 * its type rather than by text.
 */
package io.iec.edp.caf.security.core.exception;

import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;

public class UserDetailsDisableException extends CafSecurityAuthenticationException {

	public UserDetailsDisableException(String message) {
		super(message);
	}
}
