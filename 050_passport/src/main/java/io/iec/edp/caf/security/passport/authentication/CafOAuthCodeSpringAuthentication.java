/*
 * Wraps an OAuth authorization code and its redirect URI as the credentials of a Spring
 * authentication built from the current servlet request.
 */
package io.iec.edp.caf.security.passport.authentication;

import io.iec.edp.caf.security.core.authentication.CafOAuthCodeCredentials;
import io.iec.edp.caf.security.core.spring.authentication.CafSecuritySpringAuthentication;

import javax.servlet.http.HttpServletRequest;

/**
 * OAuth code 认证 token 抽象
 */
public final class CafOAuthCodeSpringAuthentication extends CafSecuritySpringAuthentication<CafOAuthCodeCredentials> {

  public CafOAuthCodeSpringAuthentication(HttpServletRequest request, String token, String redirectUri) {
    super(request);
    this.credentials = new CafOAuthCodeCredentials(token, redirectUri);
  }
}
