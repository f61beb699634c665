/*
 * Unchecked exception whose message appends the given user type name to a fixed mismatch text.
 */
package io.iec.edp.caf.security.core.details;

/**
 * 用户类型与当前操作类型不匹配
 *
 */
public class UserTypeMismatchException extends RuntimeException {

    public UserTypeMismatchException(String type) {
        super("Details do not match type, type: " + type);
    }

}
