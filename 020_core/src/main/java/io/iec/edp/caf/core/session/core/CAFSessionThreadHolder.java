/*
 * Keeps the current backend CafSession per thread in an inheritable thread-local, so threads
 * started afterwards inherit the parent's session. A session can be set directly or by id through
 * the Spring-registered ICafSessionService, and purge clears it.
 */
package io.iec.edp.caf.core.session.core;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.core.session.CafSession;
import io.iec.edp.caf.core.session.ICafSessionService;
import io.iec.edp.caf.core.session.SessionType;

import org.springframework.util.Assert;

public class CAFSessionThreadHolder {
	private static final ThreadLocal<CafSession> threadLocal = new InheritableThreadLocal<CafSession>();

	public static CafSession getCurrentSession() {
		return threadLocal.get();
	}

	public static void setCurrentSession(CafSession session) {
		Assert.notNull(session, "Only non-null CafSession instances are permitted");
		// Sessions of any other type are dropped silently, so an earlier value stays in place.
		if (session.getSessionType() == SessionType.backend) {
			threadLocal.set(session);
		}
	}

	public static void setCurrentSession(String sessionId) {
		Assert.hasText(sessionId, "Only non-null sessionId are permitted");
		ICafSessionService service = SpringBeanUtils.getBean(ICafSessionService.class);
		// An unknown id yields null here, which the delegated assertion then rejects.
		CafSession session = service.findById(sessionId);
		setCurrentSession(session);
	}

	public static void purge() {
		threadLocal.remove();
	}
}
