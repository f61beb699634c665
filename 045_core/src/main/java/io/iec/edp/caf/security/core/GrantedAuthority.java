/*
 * Serializable permission that reports itself as a single authority string.
 */
package io.iec.edp.caf.security.core;

import java.io.Serializable;

public interface GrantedAuthority extends Serializable {
    String getAuthority();
}
