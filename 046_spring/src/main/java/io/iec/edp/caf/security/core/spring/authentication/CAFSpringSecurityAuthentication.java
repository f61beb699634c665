/*
 * Merges a Spring Security Authentication with a CAF web session. The constructor reads session,
 * client and server data from the request wrapped by the Spring-side authentication, and user,
 * tenant and locale data from the CAF-side authentication, and passes all of it to the WebSession
 * superclass. The CAF credentials, principal, user details and authenticated flag are captured
 * once and returned unchanged by the Authentication methods, so the object's state is fixed after
 * construction.
 */
package io.iec.edp.caf.security.core.spring.authentication;

import io.iec.edp.caf.core.session.SessionType;
import io.iec.edp.caf.core.session.WebSession;
import io.iec.edp.caf.security.core.UserDetails;
import io.iec.edp.caf.security.core.authentication.CafSecurityAuthentication;
import io.iec.edp.caf.security.core.authentication.CafSecurityCredentials;
import io.iec.edp.caf.security.core.authentication.CafSecurityPrincipal;

import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.Collections;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;

public class CAFSpringSecurityAuthentication extends WebSession implements Authentication {

    private final static String CAF_LANG_PARAM_NAME = "language";
    private final CafSecurityCredentials credentials;
    private final CafSecurityPrincipal principal;
    private final UserDetails userDetails;
    private final boolean authenticated;

    public CAFSpringSecurityAuthentication(CafSecuritySpringAuthentication<?> springAuthn, CafSecurityAuthentication cafAuthn) {
        // The tenant id, when present, goes through Integer.parseInt, so a non-numeric value
        // throws NumberFormatException and an absent one becomes null. The locale falls back to
        // "zh-CHS" when the user has none. A device type of "Computer" maps to SessionType.web,
        // "Mobile" maps to SessionType.mobile, and anything else, including null, maps to null.
        super(
                springAuthn.getRequest().getSession().getId(),
                ZonedDateTime.now(),
                cafAuthn.getUserDetails().getCurrentTenantId().map(Integer::parseInt).orElse(null),
                cafAuthn.getUserDetails().getId(),
                cafAuthn.getPrincipal().getId(),
                cafAuthn.getUserDetails().getFullName().orElse(null),
                springAuthn.getRequest().getRemoteAddr(),
                springAuthn.getRequest().getRemotePort(),
                springAuthn.getRequest().getHeader("Origin"),
                springAuthn.getRequest().getLocalAddr(),
                springAuthn.getRequest().getLocalPort(),
                springAuthn.getRequest().getContextPath(),
                cafAuthn.getUserDetails().getUser().getCustomizedLocaleString().orElse("zh-CHS"),
                ("Computer".equals(springAuthn.getRequest().getDeviceType())) ? SessionType.web : "Mobile".equals(springAuthn.getRequest().getDeviceType()) ? SessionType.mobile : null
        );
        this.authenticated = cafAuthn.isAuthenticated();
        this.credentials = cafAuthn.getCredentials();
        this.principal = cafAuthn.getPrincipal();
        this.userDetails = cafAuthn.getUserDetails();
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // No granted authorities are exposed, so Spring role or authority checks against this
        // object find nothing.
        return Collections.emptyList();
    }

    @Override
    public Object getDetails() {
        return userDetails;
    }

    /**
     * The argument is ignored, and the flag stays as it was set from the CAF authentication at
     * construction.
     */
    @Override
    public void setAuthenticated(boolean isAuthenticated) throws IllegalArgumentException {

    }

    @Override
    public String getName() {
        return this.getUserName();
    }

    /**
     * The organization getters read the "SysOrgId", "SysOrgCode" and "SysOrgName" external
     * attributes. Each returns null when the user details are null or the attribute is missing.
     */
    public String getSysOrgId() {
        if(userDetails != null){
            return userDetails.getExternalAttributeAsString("SysOrgId").orElse(null);
        }
        return null;
    }

    public String getSysOrgCode() {
        if(userDetails != null){
            return userDetails.getExternalAttributeAsString("SysOrgCode").orElse(null);
        }
        return null;
    }

    public String getSysOrgName() {
        if(userDetails != null){
            return userDetails.getExternalAttributeAsString("SysOrgName").orElse(null);
        }
        return null;
    }

    public String getPhone() {
        if(userDetails != null){
            return userDetails.getPhone().orElse(null);
        }
        return null;
    }

    @Override
    public CafSecurityCredentials getCredentials() {
        return credentials;
    }

    @Override
    public CafSecurityPrincipal getPrincipal() {
        return principal;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }
}
