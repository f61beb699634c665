/*
 * Holds one session cookie returned by a form login as a name and value pair. It never reports
 * itself expired, so a holder that checks expiry keeps reusing it.
 */
package io.iec.edp.caf.security.form;

import io.iec.edp.caf.security.core.Token;

/**
 * 从服务器获取到的会话令牌. Cookie 令牌
 * @see FormLoginAuthorizationManager
 */
public class CookieToken extends Token {
    /**
     * The cookie name that actually matched, which may be the JSESSIONID fallback rather than the
     * configured name.
     */
    private final String key;
    private final String value;

    CookieToken(final String key, final String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 检查该令牌是否过期.
     *
     * 由于无法得知该令牌的真实有效期，视其为一直有效，所以直接返回 {@code false}
     *
     * @return {@code false}
     */
    @Override
    public boolean isExpired() {
        return false;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
