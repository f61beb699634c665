package io.iec.edp.caf.security.core;

/**
 * Describes one server authentication error: its serial number within a category and its message.
 */
public interface ErrorDescription {
    int getSerialNumber();

    String getMessage();
}
