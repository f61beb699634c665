/*
 * Abstract base for tokens from AuthorizationManager; subclasses only decide expiry.
 */
package io.iec.edp.caf.security.core;

public abstract class Token {
    public abstract boolean isExpired();
}
