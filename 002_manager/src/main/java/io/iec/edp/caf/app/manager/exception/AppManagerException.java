/*
 * Unchecked exception carrying only a message, so throwing methods need no throws clause.
 */
package io.iec.edp.caf.app.manager.exception;

public class AppManagerException extends RuntimeException {

    public AppManagerException(String message) {
        super(message);
    }
}
