package io.iec.edp.caf.boot.core.context.core;

import io.iec.edp.caf.core.context.BizContextManager;

import org.springframework.context.ApplicationListener;
import org.springframework.session.events.SessionExpiredEvent;

/**
 * Relays Spring Session expiration events so that every business context registered under the
 * expired session is destroyed.
 */
public class CafSessionExpiredEventListener implements ApplicationListener<SessionExpiredEvent> {

    private BizContextManager manager;

    public CafSessionExpiredEventListener(BizContextManager manager) {
        this.manager = manager;
    }

    @Override
    public void onApplicationEvent(SessionExpiredEvent sessionExpiredEvent) {
        this.manager.destroyBySession(sessionExpiredEvent.getSessionId());
    }
}
