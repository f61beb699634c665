/*
 * Static argument checks that throw IllegalArgumentException with the argument name in the
 * message.
 */
package io.iec.edp.caf.lockservice.core.utils;

/**
 * Argument checks of the lock service.
 */
public class DataValidator {

    public static void checkForEmptyString(String value, String name) {
        // Only null and "" fail; a string of spaces passes.
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(name + " can not be null or empty");
        }
    }

    public static void checkForNullReference(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " can not be null");
        }
    }
}
