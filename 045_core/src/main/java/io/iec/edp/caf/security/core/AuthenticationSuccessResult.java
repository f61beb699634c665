package io.iec.edp.caf.security.core;

/**
 * JSON body of a successful sign-in.
 */
public class AuthenticationSuccessResult {
    private final boolean success = true;

    public boolean isSuccess() {
        return success;
    }
}
