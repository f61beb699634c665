/*
 * Names the four sources from which user details may come.
 */
package io.iec.edp.caf.security.core;

public enum UserDetailsSource {

    PASSPORT,

    WECHAT,

    LOCAL,

    OAUTH20,

}
