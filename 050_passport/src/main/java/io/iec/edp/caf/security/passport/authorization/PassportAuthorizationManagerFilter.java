/*
 * JAX-RS client filter that adds a bearer Authorization header to each outgoing request, using the
 * access token held by the inherited passport authorization manager.
 */
package io.iec.edp.caf.security.passport.authorization;

import io.iec.edp.caf.security.passport.config.PassportAuthorizationConfigurationProperties;

import java.io.IOException;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.core.HttpHeaders;

/**
 * Passport Authorization Manager 拦截器
 */
public class PassportAuthorizationManagerFilter extends PassportAuthorizationManager implements ClientRequestFilter {

  private static final String PREFIX_AUTHORIZATION = "Bearer ";

  public PassportAuthorizationManagerFilter(PassportAuthorizationConfigurationProperties properties) {
    super(properties);
  }

  @Override
  public void filter(ClientRequestContext requestContext) throws IOException {
    // Uses add rather than put, so a request that already has an Authorization header ends up with
    // two; the parent's getToken is called on every request.
    requestContext.getHeaders().add(HttpHeaders.AUTHORIZATION, PREFIX_AUTHORIZATION + super.getToken().getAccessToken());
  }
}
