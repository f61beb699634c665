/*
 * Base for the Spring-side authentication requests of the CAF login flows. A subclass constructor
 * passes the live request to super, which snapshots it into a CafSecurityRequestWrapper and takes
 * the client address from it; the subclass then assigns the typed credentials. principalId,
 * details, authorities and authenticated are package-private, so only code in this package fills
 * them in, and the getters expose them.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import io.iec.edp.caf.security.core.UserDetails;
import io.iec.edp.caf.security.core.authentication.CafSecurityCredentials;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.util.StringUtils;

public abstract class CafSecuritySpringAuthentication<C extends CafSecurityCredentials> implements Authentication {
    private static final Logger log = LoggerFactory.getLogger(CafSecuritySpringAuthentication.class);
    protected final CafSecurityRequestWrapper request;
    String principalId;
    protected C credentials;
    UserDetails details;
    Collection<GrantedAuthority> authorities;
    /**
     * Starts false, and isAuthenticated reports exactly this field.
     */
    boolean authenticated = false;
    public final String clientIp;

    protected CafSecuritySpringAuthentication(HttpServletRequest request) {
        // The tenant lookup here only feeds the debug log. An absent or empty tenant header falls
        // back to the enterprise header.
        if(log.isDebugEnabled()) {
            String tenantKey = "X-ECC-Current-Tenant";
            String tenantId = request.getHeader(tenantKey);
            tenantId = StringUtils.isEmpty(tenantId) ? request.getHeader("X-ECC-Current-Enterprise") : tenantId;
            log.debug(String.format("Tenant id in request header is [%s]", new Object[]{tenantId}));
        }

        // The snapshot is taken before the subclass constructor body runs, so credentials are
        // still null at this point.
        this.request = new CafSecurityRequestWrapper(request);
        this.clientIp = this.request.getRemoteAddr();
    }

    @Override
    public Object getPrincipal() {
        // Always null; identity is exposed through getName and getPrincipalId instead.
        return null;
    }

    /**
     * Ignores its argument. Only code in this package can change the authenticated field directly.
     */
    @Override
    public void setAuthenticated(boolean authenticated) throws IllegalArgumentException {
    }

    @Override
    public String getName() {
        // Delegates to the credentials, so it requires a subclass to have set them first.
        return this.credentials.getPrincipalId();
    }

    CafSecurityRequestWrapper getRequest() {
        return this.request;
    }

    public String getPrincipalId() {
        return this.principalId;
    }

    @Override
    public C getCredentials() {
        return this.credentials;
    }

    @Override
    public UserDetails getDetails() {
        return this.details;
    }

    @Override
    public Collection<GrantedAuthority> getAuthorities() {
        return this.authorities;
    }

    @Override
    public boolean isAuthenticated() {
        return this.authenticated;
    }

    public String getClientIp() {
        return this.clientIp;
    }
}
