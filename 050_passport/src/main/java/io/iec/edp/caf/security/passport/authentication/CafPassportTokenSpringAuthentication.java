/*
 * Builds a Spring authentication that carries a bare passport token plus the tenant it applies to,
 * read from request headers.
 */
package io.iec.edp.caf.security.passport.authentication;

import io.iec.edp.caf.security.core.authentication.CafBareTokenCredentials;
import io.iec.edp.caf.security.core.spring.authentication.CafSecuritySpringAuthentication;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StringUtils;

/**
 * passport token 抽象认证
 */
public class CafPassportTokenSpringAuthentication extends CafSecuritySpringAuthentication<CafBareTokenCredentials> {
  public CafPassportTokenSpringAuthentication(HttpServletRequest request, String token) {
    super(request);
    String tenantId = request.getHeader("X-ECC-Current-Tenant");
    // The tenant header takes priority; the enterprise header is used only when the tenant header
    // is null or empty, and it may itself be null.
    tenantId = StringUtils.isEmpty(tenantId) ? request.getHeader("X-ECC-Current-Enterprise") : tenantId;
    this.credentials = new CafBareTokenCredentials(token, tenantId);
  }
}
