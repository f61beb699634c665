/*
 * Checked exception with no message or fields, declared by AuthorizationManager's token methods.
 */
package io.iec.edp.caf.security.core;

public class InvalidCredentialException extends Exception {
}
