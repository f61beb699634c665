/*
 * Routes client-side RPC invocation events to subscribed listeners. addListener binds each of a
 * listener's three methods to one event key, and the fire methods dispatch the matching event args
 * through the inherited fire call. removeListener undoes that binding. Only
 * IRpcClientEventListener instances are accepted; both addListener and removeListener throw a
 * CAFRuntimeException for any other listener type.
 */
package io.iec.edp.caf.rpc.api.event;

import io.iec.edp.caf.commons.event.EventManager;
import io.iec.edp.caf.commons.event.IEventListener;
import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;

public class RpcClientEventManager extends EventManager {
    // region RpcInvokeEventType
    enum RpcInvokeEventType {
        /**
         * These event keys belong to this manager only. Each key pairs with one listener method
         * name in addListener and removeListener and with one fire method here.
         */
        preInvoke,

        postInvoke,

        exceptionInvoke;

    }
    // endregion RpcInvokeEventType

    // region FireManager
    public void firePreRpcInvokeEvent(PreRpcInvokeEventArgs e) {
        fire(RpcInvokeEventType.preInvoke, e);
    }

    public void firePostRpcInvokeEvent(PostRpcInvokeEventArgs e) {
        fire(RpcInvokeEventType.postInvoke, e);
    }

    public void fireExceptionRpcInvokeEvent(ExceptionRpcInvokeEventArgs e){
        fire(RpcInvokeEventType.exceptionInvoke, e);
    }
    // endregion FireManager

    //region EventManager Base
    /**
     * 获取实例名称
     */
    public String getEventManagerName(){
        return "RpcClientEventManager";
    }

    /**
     * 判断listener是否符合实现
     */
    public boolean isHandlerListener(IEventListener listener){
        // Answers without throwing, unlike addListener and removeListener, which reject the same
        // non-matching listeners with an exception.
        return (listener instanceof IRpcClientEventListener);
    }

    /**
     * 添加事件订阅实例
     */
    public void addListener(IEventListener listener){
        if (!(listener instanceof IRpcClientEventListener)) {
            throw new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0108",
                    new String[] {"IRpcClientEventListener"}, null);
        }
        IRpcClientEventListener demoEventListener = (IRpcClientEventListener)listener;
        // Each string matches a method name on IRpcClientEventListener, so these three lines must
        // stay in step with that interface and with the keys used by the fire methods.
        addEventHandler(RpcInvokeEventType.preInvoke, demoEventListener, "preInvokeEvent");
        addEventHandler(RpcInvokeEventType.postInvoke, demoEventListener, "postInvokeEvent");
        addEventHandler(RpcInvokeEventType.exceptionInvoke, demoEventListener, "exceptionInvokeEvent");
    }

    /**
     * 移除事件订阅实例
     */
    public void removeListener(IEventListener listener){
        if (!(listener instanceof IRpcClientEventListener)) {
            throw new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0108",
                    new String[] {"IRpcClientEventListener"}, null, ExceptionLevel.Error, false);
        }
        IRpcClientEventListener demoEventListener = (IRpcClientEventListener)listener;
        // Removal uses the same key and method-name pairs as addListener.
        removeEventHandler(RpcInvokeEventType.preInvoke, demoEventListener, "preInvokeEvent");
        removeEventHandler(RpcInvokeEventType.postInvoke, demoEventListener, "postInvokeEvent");
        removeEventHandler(RpcInvokeEventType.exceptionInvoke, demoEventListener, "exceptionInvokeEvent");

    }
    //endregion
}
