/*
 * Resolves users from a configured map keyed by username, building for each a CurrentUserDetails
 * that wraps a PersonalUser. The constructor prints a warning banner before storing the map.
 * loadUserByCredentials reads the username from basic credentials, looks it up, and resolves the
 * current tenant; CafSecurityInMemoryAuthenticationProvider then checks the input password against
 * the built user's secret.
 */
package io.iec.edp.caf.security.core.provider;

import io.iec.edp.caf.security.core.CurrentUserDetails;
import io.iec.edp.caf.security.core.UserDetails;
import io.iec.edp.caf.security.core.UserDetailsNotFoundException;
import io.iec.edp.caf.security.core.UserDetailsService;
import io.iec.edp.caf.security.core.authentication.CafHttpBasicCredentials;
import io.iec.edp.caf.security.core.authentication.CafSecurityCredentials;
import io.iec.edp.caf.security.core.config.InMemoryUser;
import io.iec.edp.caf.security.core.details.PersonalUser;

import java.util.Map;

import org.springframework.util.StringUtils;

public class CafSecurityInMemoryUserDetailsService implements UserDetailsService {

	private final Map<String, InMemoryUser> userMap;

	public CafSecurityInMemoryUserDetailsService(Map<String, InMemoryUser> userMap) {
		outputWarnLog();
		this.userMap = userMap;
	}

	@Override
	public UserDetails loadUserByCredentials(CafSecurityCredentials credentials)
			throws UserDetailsNotFoundException {
		// The cast is unchecked, so any other credentials type throws ClassCastException here
		// rather than UserDetailsNotFoundException.
		String username = ((CafHttpBasicCredentials) credentials).getUsername();
		InMemoryUser user = userMap.get(username);
		if (user == null) {
			throw new UserDetailsNotFoundException("User is not exist. Please check configuration.");
		} else {
			// An empty tenant Optional becomes null, which extractCurrentTenantId treats the same
			// as an empty string.
			return buildUser(user, username, credentials.getTenantId().orElse(null));
		}
	}

	private UserDetails buildUser(InMemoryUser user, String username, String tenantId) {
		// Profile fields come from the map entry, but the username comes from the credentials;
		// boundLocalUser is always set to true.
		final PersonalUser person = PersonalUser.builder().userId(user.getId()).username(username)
				.fullName(user.getFullName()).firstName(user.getFirstName())
				.middleName(user.getMiddleName()).lastName(user.getLastName())
				.nickName(user.getNickName()).secret(user.getSecret())
				.mail(user.getMail()).phone(user.getPhone())
				.currentTenantId(extractCurrentTenantId(user, tenantId))
				.tenantIds(user.getTenantIds()).locale(user.getLocale())
				.title(user.getTitle()).boundLocalUser(true)
				.accountExpiresAt(user.getAccountExpiresAt())
				.secretExpiresAt(user.getSecretExpiresAt())
				.timezone(user.getTimezone())
				.state(user.getState())
				.build();
		return CurrentUserDetails.builder().user(person).build();
	}

	/**
	 * Extract current tenant id from input tenant id, user default tenant id and user tenant ids.
	 *
	 * @param user     In memory user.
	 * @param tenantId Input tenant id.
	 * @return If input tenant id is empty, the user's default tenant id (or null if that is empty).
	 * Otherwise the input tenant id if it is found in tenant ids, else null.
	 */
	private String extractCurrentTenantId(InMemoryUser user, String tenantId) {
		// Examples: null input with default "t1" gives "t1"; input "t2" listed in tenantIds gives
		// "t2"; input "t3" not listed gives null, with no fallback to the default.
		if (StringUtils.isEmpty(tenantId)) {
			if (!StringUtils.isEmpty(user.getDefaultTenantId())) {
				return user.getDefaultTenantId();
			}
			return null;
		} else {
			// A null tenantIds list means no input tenant is accepted.
			if (user.getTenantIds() != null && user.getTenantIds().contains(tenantId)) {
				return tenantId;
			}
			return null;
		}
	}

	/**
	 * Written with System.out rather than the logger, so it appears once for each constructed
	 * service whatever the logging setup.
	 */
	private void outputWarnLog() {
		System.out.println(String.format(
				"%n" + "%n" + "  ____ _____ ___  ____  _ " + "%n" + " / ___|_   _/ _ \\|  _ \\| |" + "%n"
						+ " \\___ \\ | || | | | |_) | |" + "%n" + "  ___) || || |_| |  __/|_|" + "%n"
						+ " |____/ |_| \\___/|_|   (_)" + "%n" + "                          " + "%n" + "%n"
						+ "Caf Security is configured to accept a static list of credentials "
						+ "for authentication. While this is generally useful for demo purposes, "
						+ "it is STRONGLY recommended that you DISABLE this authentication "
						+ "method (by setting 'caf-security.authn.providers.in-memory-username-password.enabled' "
						+ "to false) and switch to a mode that is more suitable for production." + "%n"));
	}
}
