package io.iec.edp.caf.security.core.provider;

import io.iec.edp.caf.security.core.UserDetails;
import io.iec.edp.caf.security.core.UserDetailsNotFoundException;
import io.iec.edp.caf.security.core.authentication.CafAuthenticationProvider;
import io.iec.edp.caf.security.core.authentication.CafHttpBasicCredentials;
import io.iec.edp.caf.security.core.authentication.CafHttpFormCredentials;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthentication;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;
import io.iec.edp.caf.security.core.authentication.CafSecurityCredentials;
import io.iec.edp.caf.security.core.authentication.CafSecurityPrincipal;
import io.iec.edp.caf.security.core.details.User;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CafSecurityInMemoryAuthenticationProvider implements CafAuthenticationProvider {

	private static final Logger log = LoggerFactory.getLogger(CafSecurityInMemoryAuthenticationProvider.class);

	private final CafSecurityInMemoryUserDetailsService detailsService;

	public CafSecurityInMemoryAuthenticationProvider(CafSecurityInMemoryUserDetailsService detailsService) {
		this.detailsService = detailsService;
	}

	/**
	 * Authenticate through {@link CafSecurityCredentials Credentials} and necessary properties.
	 *
	 * @param credentials Input credentials
	 * @return UserDetails, never null.
	 * @throws CafSecurityAuthenticationException If authenticate failed.
	 * @throws RuntimeException                         If unauthorized because of system internal exception.
	 */
	@Override
	public UserDetails doAuthenticationInternal(CafSecurityCredentials credentials)
			throws CafSecurityAuthenticationException {
		String inputPwd = getInputPassword(credentials);
		try {
			UserDetails userDetails = detailsService.loadUserByCredentials(credentials);
			User user = userDetails.getUser();
			if (user.toPersonalUser().secretMatches(inputPwd)) {
				return userDetails;
			} else {
				throw new CafSecurityAuthenticationException("Incorrect Password. Please check configuration.");
			}
		} catch (UserDetailsNotFoundException e) {
			log.error("In memory authentication failed: [{}]", e.getMessage());
			throw new CafSecurityAuthenticationException(e.getMessage());
		} catch (CafSecurityAuthenticationException e) {
			log.error("In memory authentication failed: [{}]", e.getMessage());
			throw e;
		}
	}

	/**
	 * Use for override default authentication object when authentication successful.
	 * ( about sessionData/ preauthenticated etc. )
	 *
	 * @param credentials Input credentials
	 * @param details     Return details
	 * @return Authentication when login successful. Must not null.
	 * @see CafSecurityInMemoryAuthenticationProvider Return default authentication object.
	 */
	@Override
	public CafSecurityAuthentication onAuthenticatedSuccess(CafSecurityCredentials credentials,
			UserDetails details) {
		return CafSecurityAuthentication.builder().authenticated(true)
				.credentials(credentials)
				.principal(new CafSecurityPrincipal(details.getUser()
						.getId(), CafSecurityPrincipal.Category.USER))
				.userDetails(details)
				.build();
	}


	@Override
	public boolean support(Class<?> credentialsType) {
		return credentialsType.equals(CafHttpFormCredentials.class)
				|| credentialsType.equals(CafHttpBasicCredentials.class);
	}

	/**
	 * get password entered by user according to authentication init Credentials
	 */
	private String getInputPassword(CafSecurityCredentials credentials)
			throws CafSecurityAuthenticationException {
		if (credentials instanceof CafHttpBasicCredentials) {
			return ((CafHttpBasicCredentials) credentials).getPassword();
		}
		throw new CafSecurityAuthenticationException("Un support Credentials.");
	}

}
