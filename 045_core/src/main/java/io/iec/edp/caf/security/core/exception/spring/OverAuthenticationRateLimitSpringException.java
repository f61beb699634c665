/*
 * A Spring Security AuthenticationException subtype carrying just a message, letting Spring's
 * authentication handling branch on this type alone.
 */
package io.iec.edp.caf.security.core.exception.spring;

import org.springframework.security.core.AuthenticationException;

public class OverAuthenticationRateLimitSpringException extends AuthenticationException {

	public OverAuthenticationRateLimitSpringException(String message) {
		super(message);
	}
}
