/*
 * Turns each client RPC event into its event-args object through the builder and passes it to the
 * one manager given to the constructor. The constructor stores the manager before calling init(),
 * so onInit adds the stored manager to the inherited eventManagerCollection and not null. The pre
 * and exception events carry the call's parameters. The post event carries the method result
 * instead. All three events carry the shared context and the call-local map.
 */
package io.iec.edp.caf.rpc.api.event;

import io.iec.edp.caf.commons.event.EventBroker;
import io.iec.edp.caf.commons.event.config.EventListenerSettings;

import java.util.HashMap;

/**
 * The client-side counterpart of RpcServerEventBroker: fires the client events through the client
 * manager.
 */
public class RpcClientEventBroker extends EventBroker {
    private RpcClientEventManager manager;

    public RpcClientEventBroker(RpcClientEventManager manager, EventListenerSettings settings) {
        super(settings);
        this.manager = manager;
        this.init();
    }

    public void firePreRpcInvokeEvent(HashMap<String, String> context, HashMap<String, Object> parameters, HashMap<String, Object> localContext) {
        PreRpcInvokeEventArgs e = PreRpcInvokeEventArgs.builder().context(context).parameters(parameters).localContext(localContext).build();
        this.manager.firePreRpcInvokeEvent(e);
    }

    public void firePostRpcInvokeEvent(HashMap<String, String> context, Object methodResult, HashMap<String, Object> localContext) {
        // Unlike the pre and exception events, this one carries no parameters, only the result.
        PostRpcInvokeEventArgs e = PostRpcInvokeEventArgs.builder().context(context).methodResult(methodResult).localContext(localContext).build();
        this.manager.firePostRpcInvokeEvent(e);
    }

    public void fireExceptionRpcInvokeEvent(HashMap<String, String> context, HashMap<String, Object> parameters, HashMap<String, Object> localContext, Exception ex) {
        ExceptionRpcInvokeEventArgs e = ExceptionRpcInvokeEventArgs.builder().context(context).parameters(parameters).localContext(localContext).exception(ex).build();
        this.manager.fireExceptionRpcInvokeEvent(e);
    }

    protected void onInit() {
        this.eventManagerCollection.add(this.manager);
    }
}
