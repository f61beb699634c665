/*
 * Spring-side authentication for form login. It reads the username, password and tenant from
 * request parameters whose names the caller supplies.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import io.iec.edp.caf.security.core.authentication.CafHttpFormCredentials;

import javax.servlet.http.HttpServletRequest;

public final class CafFormDataSpringAuthentication extends CafSecuritySpringAuthentication<CafHttpFormCredentials> {
    public CafFormDataSpringAuthentication(HttpServletRequest request,
                                           String usernameField,
                                           String passwordField,
                                           String tenantField) throws IllegalArgumentException {
        super(request);
        // getParameter yields null for a missing parameter. For example, a form without the tenant
        // field passes null as the tenant to CafHttpFormCredentials.
        this.credentials = new CafHttpFormCredentials(
                request.getParameter(usernameField),
                request.getParameter(passwordField),
                request.getParameter(tenantField));
    }
}
