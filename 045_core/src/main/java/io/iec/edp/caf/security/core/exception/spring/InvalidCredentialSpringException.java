/*
 * A Spring Security AuthenticationException subtype that only forwards its message, so Spring
 * handlers can single it out by type.
 */
package io.iec.edp.caf.security.core.exception.spring;

import org.springframework.security.core.AuthenticationException;

public class InvalidCredentialSpringException extends AuthenticationException {

	public InvalidCredentialSpringException(String message) {
		super(message);
	}
}
