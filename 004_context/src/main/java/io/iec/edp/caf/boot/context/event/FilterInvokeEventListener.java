/*
 * Callback pair that FilterInvokeEventManager calls, by method name, before and after a filter
 * invocation.
 */
package io.iec.edp.caf.boot.context.event;

import io.iec.edp.caf.commons.event.IEventListener;

public interface FilterInvokeEventListener extends IEventListener {

    void beforeFilterInvoke(BeforeFilterInvokeEventArgs args);

    void afterFilterInvoke(AfterFilterInvokeEventArgs args);
}
