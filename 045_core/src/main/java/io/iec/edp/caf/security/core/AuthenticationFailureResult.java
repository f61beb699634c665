/*
 * Holds the fixed JSON body of a failed sign-in: a message and an optional redirect URI. The
 * one-argument constructor leaves the redirect URI null.
 */
package io.iec.edp.caf.security.core;

/**
 * JSON body of a failed sign-in.
 */
public class AuthenticationFailureResult {
    private final String message;
    private final String redirectUri;

    public AuthenticationFailureResult(String message) {
        this(message, null);
    }

    public AuthenticationFailureResult(String message, String redirectUri) {
        this.message = message;
        this.redirectUri = redirectUri;
    }

    public String getMessage() {
        return message;
    }

    public String getRedirectUri() {
        return redirectUri;
    }
}
