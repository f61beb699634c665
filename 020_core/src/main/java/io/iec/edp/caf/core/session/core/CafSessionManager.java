/*
 * Creates, reads, updates and deletes backend CafSessions kept in a Spring Session repository.
 * Each CafBackendSession is itself the Authentication inside a SecurityContext stored under the
 * SPRING_SECURITY_CONTEXT attribute. create writes that context, findById reads it back, and
 * update replaces the authentication in it before saving. Every call shares the one repository
 * passed to the constructor.
 */
package io.iec.edp.caf.core.session.core;

import io.iec.edp.caf.core.session.CafBackendSession;
import io.iec.edp.caf.core.session.CafSession;
import io.iec.edp.caf.core.session.SessionType;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.session.Session;
import org.springframework.session.SessionRepository;
import org.springframework.util.Assert;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class CafSessionManager {
    private final static String BackendSession_Attribute_Name = "BACKEND_SESSION";
    /**
     * The attribute key for the SecurityContext that holds the session; findById and update act
     * only on sessions carrying it.
     */
    private final static String SPRING_SECURITY_CONTEXT_KEY = "SPRING_SECURITY_CONTEXT";

    private final SessionRepository repo;

    public CafSessionManager(SessionRepository repo){
        this.repo = repo;
    }

    /**
     * A shortcut that passes an empty user code and name and no extra items.
     */
    public CafSession create(Integer tenantId, String userId, String language,SessionType sessionType){
       return  create(tenantId,userId,"","",language,null,sessionType);
    }

    public CafSession create(Integer tenantId, String userId, String userCode, String userName, String language, HashMap<String,String> items,SessionType sessionType){
        // Only backend sessions are created here; any other type throws before the repository is
        // touched.
        if(sessionType != SessionType.backend){
           throw new RuntimeException("This method does not support WebSession");
        }

        // Creation throws if the current thread has servlet request attributes with a request, so
        // backend sessions come only from threads outside an HTTP request.
        ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if (servletRequestAttributes != null) {
            HttpServletRequest request = servletRequestAttributes.getRequest();
            if(request != null){
                throw new RuntimeException("Http context is not null, backend sessions are not allowed to be created");
            }
        }
        Session session = repo.createSession();
        //Default valid for 30 days
        session.setMaxInactiveInterval(Duration.ofDays(30));
        // The CafSession reuses the repository session's id, which is how findById and update find
        // it later.
        CafBackendSession cafSession4Return = new CafBackendSession(session.getId(), ZonedDateTime.now(),tenantId,userId,userCode,userName,language);
        // Null or empty items leave the session's item map as constructed.
        if(items != null && items.size()>0){
            cafSession4Return.getItems().putAll(items);
        }

        SecurityContext context = createSecurityContext();
        context.setAuthentication(cafSession4Return);
        session.setAttribute(SPRING_SECURITY_CONTEXT_KEY, context);

        // Saving stores both the context attribute and the 30-day inactivity limit.
        repo.save(session);

        return cafSession4Return;
    }

    /**
     * Returns null both when no session has this id and when the stored session has no security
     * context.
     */
    public CafSession findById(String sessionId) {
        Assert.hasText(sessionId, "sessionId is not null");

        Session session = repo.findById(sessionId);
        if(session == null){
            return null;
        }

        if(session.getAttributeNames().contains(SPRING_SECURITY_CONTEXT_KEY)){
            SecurityContext context = session.getAttribute(SPRING_SECURITY_CONTEXT_KEY);
            // The cast relies on the stored authentication being the CafSession that create put
            // there.
            return (CafSession) context.getAuthentication();
        }
        return null;
    }

    public void update(CafSession cafSession) {
        Assert.notNull(cafSession, "session is null");

        Session session = repo.findById(cafSession.getId());
        if(session == null){
            // The repository makes new sessions under new ids only, so one saved here could never be
            // found by this session's id: the update fails instead.
            throw new RuntimeException("Session " + cafSession.getId() + " has expired or been removed");
        }else{
            if(session.getAttributeNames().contains(SPRING_SECURITY_CONTEXT_KEY)){
                SecurityContext context = session.getAttribute(SPRING_SECURITY_CONTEXT_KEY);
                context.setAuthentication((CafBackendSession)cafSession);
                // Set again so the repository sees the attribute as changed and writes it.
                session.setAttribute(SPRING_SECURITY_CONTEXT_KEY, context);
            }
        }
        repo.save(session);
    }

    public void deleteById(String sessionId) {
        Assert.hasText(sessionId, "sessionId is not null");

        repo.deleteById(sessionId);
    }

    /**
     * A session the repository no longer returns counts as expired.
     */
    public boolean isExpired(String sessionId) {
        Assert.hasText(sessionId, "sessionId is not null");

        Session session = repo.findById(sessionId);
        if(session == null){
            return true;
        }
        return session.isExpired();
    }

    private SecurityContext createSecurityContext() {
        return SecurityContextHolder.createEmptyContext();
    }

}
