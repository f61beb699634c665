/*
 * Maps externally sourced user details to a local user, failing with LocalUserNotExistException.
 */
package io.iec.edp.caf.security.core;

/**
 * 本地用户与外部用户服务用户映射
 *
 */
public interface LocalUserDetailsMapper {
    UserDetails map(UserDetails userDetails) throws LocalUserNotExistException;
}
