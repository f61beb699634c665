/*
 * Bridges Spring Session deletion events to the business-context manager: when a session is
 * deleted, the injected manager destroys every context recorded under that session's id.
 */
package io.iec.edp.caf.boot.core.context.core;

import io.iec.edp.caf.core.context.BizContextManager;

import org.springframework.context.ApplicationListener;
import org.springframework.session.events.SessionDeletedEvent;

public class CafSessionDeletedEventListener implements ApplicationListener<SessionDeletedEvent> {

    private BizContextManager manager;

    public CafSessionDeletedEventListener(BizContextManager manager) {
        this.manager = manager;
    }

    @Override
    public void onApplicationEvent(SessionDeletedEvent sessionDeletedEvent) {
        this.manager.destroyBySession(sessionDeletedEvent.getSessionId());
    }
}
