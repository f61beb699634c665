/*
 * Authenticates OAuth authorization-code and bare-token credentials by handing user lookup to a
 * PassportCodeUserDetailsService and wrapping the result in an authenticated
 * CafSecurityAuthentication. When a service is present, authenticate loads the user through
 * doAuthenticationInternal, which turns a lookup failure into an authentication exception. It then
 * calls onAuthenticatedSuccess, which builds the result with a USER principal named after the
 * loaded user. Without a service, the call is passed to the single-argument authenticate.
 */
package io.iec.edp.caf.security.passport;

import io.iec.edp.caf.security.core.AuthenticationExternalParam;
import io.iec.edp.caf.security.core.UserDetails;
import io.iec.edp.caf.security.core.UserDetailsNotFoundException;
import io.iec.edp.caf.security.core.authentication.CafAuthenticationProvider;
import io.iec.edp.caf.security.core.authentication.CafBareTokenCredentials;
import io.iec.edp.caf.security.core.authentication.CafOAuthCodeCredentials;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthentication;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;
import io.iec.edp.caf.security.core.authentication.CafSecurityCredentials;
import io.iec.edp.caf.security.core.authentication.CafSecurityPrincipal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 与Passport交互的认证提供者
 *
 */
public class CafPassportCodeAuthenticationProvider implements CafAuthenticationProvider {
    private static final Logger log = LoggerFactory.getLogger(CafPassportCodeAuthenticationProvider.class);

    /**
     * 用户查询服务
     */
    private final PassportCodeUserDetailsService detailsService;

    public CafPassportCodeAuthenticationProvider(PassportCodeUserDetailsService detailsService) {
        this.detailsService = detailsService;
    }

    @Override
    public CafSecurityAuthentication authenticate(CafSecurityCredentials credentials, AuthenticationExternalParam params) throws CafSecurityAuthenticationException {
        // The constructor accepts a null service, and this check sends such instances to the
        // single-argument authenticate instead of dereferencing the service.
        if (detailsService == null) {
            return authenticate(credentials);
        }
        UserDetails userDetails = doAuthenticationInternal(credentials, params);
        return onAuthenticatedSuccess(credentials, userDetails);
    }

    public UserDetails doAuthenticationInternal(CafSecurityCredentials credentials, AuthenticationExternalParam params) throws CafSecurityAuthenticationException {
        UserDetails userDetails = null;
        try {
            userDetails = detailsService.loadUserByCredentials(credentials, params);
        } catch (UserDetailsNotFoundException e) {
            // Only the not-found exception is translated here, and its message is appended so the
            // cause reaches the caller of authenticate.
            throw new CafSecurityAuthenticationException("Failed to get user information. Cause: " + e.getMessage());
        }
        return userDetails;
    }

    /**
     * The principal name is read from userDetails.getUser().getName(), so the details passed in
     * must carry a user; the credentials are stored in the result unchanged.
     */
    public CafSecurityAuthentication onAuthenticatedSuccess(CafSecurityCredentials credentials, UserDetails userDetails) {
        return CafSecurityAuthentication.builder()
                .authenticated(true)
                .credentials(credentials)
                .principal(new CafSecurityPrincipal(userDetails.getUser().getName(), CafSecurityPrincipal.Category.USER))
                .userDetails(userDetails)
                .build();
    }

    /**
     * This is an exact class match, so subclasses of either credentials type are not reported as
     * supported.
     */
    public boolean support(Class<?> credentialsType) {
        return CafOAuthCodeCredentials.class.equals(credentialsType) || CafBareTokenCredentials.class.equals(credentialsType);
    }

    /**
     * The one-argument lookup returns null; users are loaded only by the overload that receives
     * the external parameters.
     */
    @Override
    public UserDetails doAuthenticationInternal(CafSecurityCredentials credentials) {
        return null;
    }

}
