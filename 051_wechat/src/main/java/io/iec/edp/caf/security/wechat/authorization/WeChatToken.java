/*
 * Holds an access token with an absolute expiry in epoch seconds, computed at construction from a
 * lifetime given in seconds.
 */
package io.iec.edp.caf.security.wechat.authorization;

import io.iec.edp.caf.security.core.Token;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

public class WeChatToken extends Token {

    private String accessToken;
    private Long expiresAt;


    public WeChatToken(String accessToken, long expiresIn) {
        this.accessToken = accessToken;
        long currentSeconds = LocalDateTime.now().toEpochSecond(ZoneOffset.of("+8"));
        this.expiresAt = currentSeconds + expiresIn;
    }

    public boolean isExpired() {
        // The comparison is strictly greater: a token created at second 1000 with expiresIn 7200
        // is still valid at 8200 and expired at 8201.
        return LocalDateTime.now().toEpochSecond(ZoneOffset.of("+8"))> this.expiresAt;
    }

    public String getAccessToken() {
        return this.accessToken;
    }
}
