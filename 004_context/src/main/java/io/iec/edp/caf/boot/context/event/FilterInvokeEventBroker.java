/*
 * Wraps one FilterInvokeEventManager in the event broker: the constructor passes settings to the
 * base broker, creates the manager and initializes, and onInit adds the manager to the broker's
 * collection. Each fire method builds a fresh args object from the request and response and hands
 * it to the manager.
 */
package io.iec.edp.caf.boot.context.event;

import io.iec.edp.caf.commons.event.EventBroker;
import io.iec.edp.caf.commons.event.config.EventListenerSettings;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Fires the before/after events of the context filter to the listeners configured for
 * FilterInvokeEventManager.
 */
public class FilterInvokeEventBroker extends EventBroker {
    private FilterInvokeEventManager manager;

    public FilterInvokeEventBroker(EventListenerSettings settings) {
        super(settings);
        // Created before init() so that onInit, if called from there, adds this manager rather
        // than null.
        this.manager = new FilterInvokeEventManager();
        this.init();
    }

    public void fireBeforeFilterInvokeEvent(HttpServletRequest request, HttpServletResponse response) {
        this.manager.fireBeforeFilterInvokeEvent(BeforeFilterInvokeEventArgs.builder().request(request).response(response).build());
    }

    public void fireAfterFilterInvokeEvent(HttpServletRequest request, HttpServletResponse response) {
        this.manager.fireAfterFilterInvokeEvent(AfterFilterInvokeEventArgs.builder().request(request).response(response).build());
    }

    @Override
    protected void onInit() {
        this.eventManagerCollection.add(this.manager);
    }
}
