/*
 * Holds an access and refresh token pair, fixes an absolute expiry time at construction, and
 * isExpired compares the current time against it.
 */
package io.iec.edp.caf.security.passport.authorization;

import io.iec.edp.caf.security.core.Token;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

/**
 * Passport Token
 */
public class PassportToken extends Token {

  private String accessToken;

  private String refreshToken;

  private long expiredAt;

  public PassportToken(String accessToken, String refreshToken, long expiresIn) {
    this.accessToken = accessToken;
    this.refreshToken = refreshToken;
    // expiresIn is added to epoch milliseconds, so 3600000 means expiry one hour after
    // construction; isExpired uses the same +8 conversion, so both sides are measured the same
    // way.
    this.expiredAt = LocalDateTime.now().toInstant(ZoneOffset.of("+8")).toEpochMilli() + expiresIn;
  }

  public boolean isExpired() {
    return LocalDateTime.now().toInstant(ZoneOffset.of("+8")).toEpochMilli() > expiredAt;
  }

  public String getAccessToken() {
    return this.accessToken;
  }

  public String getRefreshToken() {
    return this.refreshToken;
  }
}
