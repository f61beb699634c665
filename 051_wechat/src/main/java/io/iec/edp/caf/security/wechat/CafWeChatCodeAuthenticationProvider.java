/*
 * Authenticates WeChat code credentials by delegating user lookup to WeChatCodeUserDetailsService,
 * then builds an authenticated CafSecurityAuthentication whose principal is the loaded user's
 * username. Only CafWeChatCodeCredentials are accepted by support(). doAuthenticationInternal runs
 * first, and the UserDetails it returns feed onAuthenticatedSuccess.
 */
package io.iec.edp.caf.security.wechat;

import io.iec.edp.caf.security.core.UserDetails;
import io.iec.edp.caf.security.core.UserDetailsNotFoundException;
import io.iec.edp.caf.security.core.authentication.CafAuthenticationProvider;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthentication;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;
import io.iec.edp.caf.security.core.authentication.CafSecurityCredentials;
import io.iec.edp.caf.security.core.authentication.CafSecurityPrincipal;
import io.iec.edp.caf.security.core.authentication.CafWeChatCodeCredentials;

public class CafWeChatCodeAuthenticationProvider implements CafAuthenticationProvider {
    private final WeChatCodeUserDetailsService detailsService;

    public CafWeChatCodeAuthenticationProvider(WeChatCodeUserDetailsService detailsService) {
        this.detailsService = detailsService;
    }

    /**
     * A UserDetailsNotFoundException is rethrown as CafSecurityAuthenticationException carrying
     * only its message, so callers see a single failure type for an unknown user.
     */
    @Override
    public UserDetails doAuthenticationInternal(CafSecurityCredentials credentials) throws CafSecurityAuthenticationException {
        try {
            return this.detailsService.loadUserByCredentials(credentials);
        } catch (UserDetailsNotFoundException e) {
            throw new CafSecurityAuthenticationException(e.getMessage());
        }
    }

    @Override
    public CafSecurityAuthentication onAuthenticatedSuccess(CafSecurityCredentials credentials, UserDetails details) {
        return CafSecurityAuthentication.builder()
                .authenticated(true)
                .credentials(credentials)
                .principal(new CafSecurityPrincipal(details.getUsername(), CafSecurityPrincipal.Category.USER))
                .userDetails(details)
                .build();
    }

    /**
     * Exact class match, so a subclass of CafWeChatCodeCredentials is not supported.
     */
    @Override
    public boolean support(Class<?> credentialsType) {
        return CafWeChatCodeCredentials.class.equals(credentialsType);
    }
}
