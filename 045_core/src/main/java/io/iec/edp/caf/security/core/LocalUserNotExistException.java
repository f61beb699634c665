/*
 * Checked exception signalling that no local user matches the given details, with an optional
 * message.
 */
package io.iec.edp.caf.security.core;

/**
 * 本地用户不存在
 */
public class LocalUserNotExistException extends Exception {

    public LocalUserNotExistException() {
    }

    public LocalUserNotExistException(String message) {
        super(message);
    }
}
