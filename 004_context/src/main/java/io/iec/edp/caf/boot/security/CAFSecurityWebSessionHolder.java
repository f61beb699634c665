/*
 * Both lookups read the current thread's Authentication and return it cast to the wanted session
 * type, or null when nobody is signed in or the object is another type.
 */
package io.iec.edp.caf.boot.security;

import io.iec.edp.caf.core.session.CafSession;
import io.iec.edp.caf.core.session.WebSession;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Reads the signed-in session from the Spring Security context of the current thread.
 */
public class CAFSecurityWebSessionHolder {

    public static WebSession getSession() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // An Authentication that implements both session types is returned by both methods.
        return authentication instanceof WebSession ? (WebSession) authentication : null;
    }

    public static CafSession getCafSession() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        return authentication instanceof CafSession ? (CafSession) authentication : null;
    }
}
