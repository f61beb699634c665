/*
 * A message-only Spring Security AuthenticationException subtype, so Spring-side handlers can
 * recognise this failure by its class.
 */
package io.iec.edp.caf.security.core.exception.spring;

import org.springframework.security.core.AuthenticationException;

public class UserDetailsNotFoundSpringException extends AuthenticationException {

	public UserDetailsNotFoundSpringException(String message) {
		super(message);
	}
}
