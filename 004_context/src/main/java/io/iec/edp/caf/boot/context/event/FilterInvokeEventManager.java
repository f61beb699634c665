/*
 * Binds each FilterInvokeEventListener's two methods to the matching FilterInvokeEventType keys in
 * the base EventManager. Each fire method then hands its args to every handler registered under
 * that key. Listeners must implement FilterInvokeEventListener to be added or removed.
 */
package io.iec.edp.caf.boot.context.event;

import io.iec.edp.caf.commons.event.EventManager;
import io.iec.edp.caf.commons.event.IEventListener;

public class FilterInvokeEventManager extends EventManager {
    public void fireBeforeFilterInvokeEvent(BeforeFilterInvokeEventArgs args){
        this.fire(FilterInvokeEventType.BeforeFilterInvoke, args);
    }

    public void fireAfterFilterInvokeEvent(AfterFilterInvokeEventArgs args){
        this.fire(FilterInvokeEventType.AfterFilterInvoke, args);
    }

    @Override
    public String getEventManagerName() {
        return "FilterInvokeEventManager";
    }

    @Override
    public boolean isHandlerListener(IEventListener listener) {
        return listener instanceof FilterInvokeEventListener;
    }

    /**
     * The handler method names are passed as strings. They must match the interface methods
     * exactly, so renaming beforeFilterInvoke or afterFilterInvoke breaks dispatch.
     */
    @Override
    public void addListener(IEventListener listener) {
        // A listener of the wrong type raises an exception here, while isHandlerListener only
        // reports false for it.
        if (!(listener instanceof FilterInvokeEventListener)) {
            throw new RuntimeException("指定的监听者没有实现[FilterInvokeEventListener]接口！！");
        } else {
            FilterInvokeEventListener filterInvokeEventListener = (FilterInvokeEventListener)listener;
            this.addEventHandler(FilterInvokeEventType.BeforeFilterInvoke, filterInvokeEventListener, "beforeFilterInvoke");
            this.addEventHandler(FilterInvokeEventType.AfterFilterInvoke, filterInvokeEventListener, "afterFilterInvoke");
        }
    }

    @Override
    public void removeListener(IEventListener listener) {
        if (!(listener instanceof FilterInvokeEventListener)) {
            throw new RuntimeException("指定的监听者没有实现[FilterInvokeEventListener]接口！！");
        } else {
            FilterInvokeEventListener filterInvokeEventListener = (FilterInvokeEventListener)listener;
            this.removeEventHandler(FilterInvokeEventType.BeforeFilterInvoke, filterInvokeEventListener, "beforeFilterInvoke");
            this.removeEventHandler(FilterInvokeEventType.AfterFilterInvoke, filterInvokeEventListener, "afterFilterInvoke");
        }
    }
}
