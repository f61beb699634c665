/*
 * Event data for pre-invocation listeners: the string context, the call parameters and a local
 * context map, stored as given. It has getters only, and code outside this package creates it
 * through builder() because the constructor is package-private.
 */
package io.iec.edp.caf.rpc.api.event;

import io.iec.edp.caf.commons.event.CAFEventArgs;
import lombok.Builder;
import lombok.Getter;

import java.util.HashMap;

@Getter
public class PreRpcInvokeEventArgs extends CAFEventArgs {
    private HashMap<String, String> context;
    private HashMap<String,Object> parameters;
    private HashMap<String,Object> localContext;

    @Builder
    PreRpcInvokeEventArgs(HashMap<String, String> context, HashMap<String, Object> parameters, HashMap<String, Object> localContext) {
        this.context = context;
        this.parameters = parameters;
        this.localContext = localContext;
    }




}
