/*
 * A message-only CafSecurityAuthenticationException subtype; catching it by type separates this
 * case from other authentication failures without parsing text.
 */
package io.iec.edp.caf.security.core.exception;

import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;

public class UserDetailsLockedException extends CafSecurityAuthenticationException {

	public UserDetailsLockedException(String message) {
		super(message);
	}
}
