/*
 * Represents a backend-typed session that also serves as a Spring Security Authentication, so it
 * can be used where an authentication object is expected. The constructor passes the identity
 * fields to CafSession with SessionType.backend and builds fixed user details. The session reports
 * itself as authenticated, with no authorities, no credentials, and getId() as its principal.
 */
package io.iec.edp.caf.core.session;

import io.iec.edp.caf.security.core.CurrentUserDetails;
import io.iec.edp.caf.security.core.UserDetails;
import io.iec.edp.caf.security.core.UserDetailsSource;
import io.iec.edp.caf.security.core.details.PersonalUser;

import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.Collections;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;

public class CafBackendSession extends CafSession implements Authentication {

    private final boolean authenticated;
    private final UserDetails userDetails;

    public CafBackendSession(String sessionId, ZonedDateTime creationTime, Integer tenantId, String userId, String userCode, String userName, String language) {
        super(sessionId, creationTime, tenantId, userId, userCode, userName, language, SessionType.backend);
        this.authenticated = true;
        // Every backend session gets the same details: a personal user bound to a local user with
        // a LOCAL source, built without the userId, userCode or userName passed in.
        PersonalUser person = PersonalUser.builder().boundLocalUser(true).userDetailsSource(UserDetailsSource.LOCAL).build();
        this.userDetails = CurrentUserDetails.builder().user(person).build();
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        return Collections.emptyList();
    }

    @Override
    public Object getCredentials() {
        return null;
    }

    @Override
    public Object getDetails() {
        return this.userDetails;
    }

    @Override
    public Object getPrincipal() {
        // The principal is the session's id, not a user object; user information is read through
        // getDetails instead.
        return getId();
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    @Override
    public void setAuthenticated(boolean isAuthenticated) throws IllegalArgumentException {

    }

    @Override
    public String getName() {
        return null;
    }
}
