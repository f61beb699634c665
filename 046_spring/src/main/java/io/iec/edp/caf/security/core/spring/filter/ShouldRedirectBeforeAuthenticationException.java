package io.iec.edp.caf.security.core.spring.filter;

import io.iec.edp.caf.security.core.authentication.CafSecurityAuthenticationException;

/**
 * The request is on a path of a flow that signs in elsewhere first: the failure plan redirects to {@link #getRedirectUri()}.
 */
public class ShouldRedirectBeforeAuthenticationException extends CafSecurityAuthenticationException {
    private final String redirectUri;

    public ShouldRedirectBeforeAuthenticationException(String message, String redirectUri) {
        super(message);
        this.redirectUri = redirectUri;
    }

    public String getRedirectUri() {
        return redirectUri;
    }
}
