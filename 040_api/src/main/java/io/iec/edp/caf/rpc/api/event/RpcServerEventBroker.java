/*
 * Wraps a RpcServerEventManager so server code can raise events from plain maps. Each fire method
 * builds the matching event args through its builder and hands them to the manager. During
 * initialization, the broker adds its manager to the inherited manager collection.
 */
package io.iec.edp.caf.rpc.api.event;

import io.iec.edp.caf.commons.event.EventBroker;
import io.iec.edp.caf.commons.event.config.EventListenerSettings;

import java.util.HashMap;

public class RpcServerEventBroker extends EventBroker {
    private RpcServerEventManager manager ;
    public RpcServerEventBroker(RpcServerEventManager manager,EventListenerSettings settings) {
        super(settings);
        this.manager = manager;
        // The manager is assigned before init() runs, so onInit, if init() reaches it, adds a
        // non-null manager.
        this.init();
    }

    public void firePreRpcInvokeEvent(HashMap<String, String> context, HashMap<String,Object> parameters, HashMap<String,Object> localContext){
        PreRpcInvokeEventArgs e = PreRpcInvokeEventArgs.builder().context(context).parameters(parameters).localContext(localContext).build();
        this.manager.firePreRpcInvokeEvent(e);
    }

    public void firePostRpcInvokeEvent(HashMap<String, String> context, Object methodResult, HashMap<String,Object> localContext){
        // The maps and result go into the args by reference, so listeners see the caller's own
        // maps.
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
