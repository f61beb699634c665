/*
 * Event data for post-invocation listeners: the string context, the method's result and a local
 * context map, stored as given. Unlike the pre and exception events, it carries no call
 * parameters.
 */
package io.iec.edp.caf.rpc.api.event;

import io.iec.edp.caf.commons.event.CAFEventArgs;
import lombok.Builder;
import lombok.Getter;

import java.util.HashMap;

@Getter
public class PostRpcInvokeEventArgs extends CAFEventArgs {
    private HashMap<String, String> context;
    private Object methodResult;
    private HashMap<String,Object> localContext;

    @Builder
    PostRpcInvokeEventArgs(HashMap<String, String> context, Object methodResult, HashMap<String, Object> localContext) {
        this.context = context;
        this.methodResult = methodResult;
        this.localContext = localContext;
    }

}
