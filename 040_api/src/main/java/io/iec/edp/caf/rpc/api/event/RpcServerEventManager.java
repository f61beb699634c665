/*
 * Server-side counterpart of the client event manager that routes pre, post and exception
 * invocation events to IRpcServerEventListener subscribers. addListener binds a listener's three
 * methods to the three event keys, the fire methods dispatch args through the inherited fire call,
 * and removeListener unbinds them. Any other listener type raises a CAFRuntimeException in both
 * add and remove.
 */
package io.iec.edp.caf.rpc.api.event;

import io.iec.edp.caf.commons.event.EventManager;
import io.iec.edp.caf.commons.event.IEventListener;
import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;

public class RpcServerEventManager extends EventManager {
    // region RpcInvokeEventType
    enum RpcInvokeEventType {
        /**
         * These keys belong to this manager only. They are a distinct enum from the client
         * manager's keys, even though the names are the same.
         */
        preInvoke,

        postInvoke,

        exceptionInvoke;
    }
    // endregion RpcInvokeEventType

    public void firePreRpcInvokeEvent(PreRpcInvokeEventArgs e) {
        fire(RpcInvokeEventType.preInvoke, e);
    }

    public void firePostRpcInvokeEvent(PostRpcInvokeEventArgs e) {
        fire(RpcInvokeEventType.postInvoke, e);
    }

    public void fireExceptionRpcInvokeEvent(ExceptionRpcInvokeEventArgs e){
        fire(RpcInvokeEventType.exceptionInvoke, e);
    }

    public String getEventManagerName() {
        return "RpcServerEventManager";
    }

    public boolean isHandlerListener(IEventListener listener) {
        // Returns false for client listeners, because IRpcClientEventListener does not extend
        // IRpcServerEventListener.
        return (listener instanceof IRpcServerEventListener);
    }

    public void addListener(IEventListener listener) {
        if (!(listener instanceof IRpcServerEventListener)) {
            throw new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0108",
                    new String[] {"IRpcServerEventListener"}, null, ExceptionLevel.Error, false);
        }
        IRpcServerEventListener demoEventListener = (IRpcServerEventListener)listener;
        // Each string must stay equal to a method name on IRpcServerEventListener and stay paired
        // with the key that its fire method uses.
        addEventHandler(RpcInvokeEventType.preInvoke, demoEventListener, "preInvokeEvent");
        addEventHandler(RpcInvokeEventType.postInvoke, demoEventListener, "postInvokeEvent");
        addEventHandler(RpcInvokeEventType.exceptionInvoke, demoEventListener, "exceptionInvokeEvent");
    }

    public void removeListener(IEventListener listener) {
        if (!(listener instanceof IRpcServerEventListener)) {
            throw new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0108",
                    new String[] {"IRpcServerEventListener"}, null, ExceptionLevel.Error, false);
        }
        IRpcServerEventListener demoEventListener = (IRpcServerEventListener)listener;
        // Uses the same key and method-name pairs as addListener, in the same order.
        removeEventHandler(RpcInvokeEventType.preInvoke, demoEventListener, "preInvokeEvent");
        removeEventHandler(RpcInvokeEventType.postInvoke, demoEventListener, "postInvokeEvent");
        removeEventHandler(RpcInvokeEventType.exceptionInvoke, demoEventListener, "exceptionInvokeEvent");

    }
}
