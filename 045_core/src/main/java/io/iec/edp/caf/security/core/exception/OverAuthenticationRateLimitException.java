/*
 * A CafSecurityAuthenticationException subtype that callers can catch by type; its single
 * constructor only passes the message to the parent.
 */
package io.iec.edp.caf.security.core.exception;

import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;

public class OverAuthenticationRateLimitException extends CafSecurityAuthenticationException {

	public OverAuthenticationRateLimitException(String message) {
		super(message);
	}
}
