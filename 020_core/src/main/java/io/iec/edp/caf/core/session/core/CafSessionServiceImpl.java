/*
 * Implements ICafSessionService by delegating to a CafSessionManager built over the given
 * repository. Lookups and expiry checks first consult the session already bound to the caller.
 * That current session comes from the Spring Security context when its authentication is a
 * CafSession, and otherwise from CAFSessionThreadHolder.
 */
package io.iec.edp.caf.core.session.core;

import io.iec.edp.caf.core.session.CafSession;
import io.iec.edp.caf.core.session.ICafSessionService;
import io.iec.edp.caf.core.session.SessionType;

import java.util.HashMap;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.session.SessionRepository;
import org.springframework.util.Assert;

public class CafSessionServiceImpl implements ICafSessionService {

    private CafSessionManager manager;

    public CafSessionServiceImpl(SessionRepository repo){
        manager = new CafSessionManager(repo);
    }

    public CafSession create(Integer tenantId, String userId, String language, HashMap<String, String> items,SessionType sessionType) {
        // User code and name are passed as null here, unlike the manager's short overload, which
        // passes empty strings.
        return manager.create(tenantId, userId,null ,null,language, items,sessionType);
    }

    public CafSession create(Integer tenantId, String userId, String userCode, String userName, String language, HashMap<String, String> items, SessionType sessionType) {
        return manager.create(tenantId, userId,userCode ,userName,language, items,sessionType);
    }

    @Override
    public CafSession findById(String sessionId) {
        Assert.hasText(sessionId, "sessionId can not be null");
        // A matching current session is returned without reading the repository.
        CafSession currentSession = getCurrentSession();
        if(currentSession != null && sessionId.equals(currentSession.getId())){
            return currentSession;
        }
        return manager.findById(sessionId);
    }

    public void update(CafSession session) {
        // The manager asserts the session is non-null and throws if its stored session is gone.
        manager.update(session);
    }

    public void deleteById(String sessionId) {
        Assert.hasText(sessionId, "sessionId can not be null");
        manager.deleteById(sessionId);
    }

    public boolean isExpired(String sessionId) {
        Assert.hasText(sessionId, "sessionId can not be null");
        CafSession currentSession = getCurrentSession();
        // The caller's own current session is treated as live without asking the repository.
        if(currentSession != null && sessionId.equals(currentSession.getId())){
            return false;
        }
        return manager.isExpired(sessionId);
    }

    private CafSession getCurrentSession(){
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // The security context takes precedence over the thread holder when both hold a session.
        if(authentication != null && authentication instanceof CafSession){
            return (CafSession)authentication;
        }
        return CAFSessionThreadHolder.getCurrentSession();
    }
}
