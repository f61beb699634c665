/*
 * Carries the data of a failed RPC invocation to exception listeners: the string context, the call
 * parameters, a local context map and the thrown exception. Instances offer getters but no setters
 * and are created through builder().
 */
package io.iec.edp.caf.rpc.api.event;

import io.iec.edp.caf.commons.event.CAFEventArgs;
import lombok.Builder;
import lombok.Getter;

import java.util.HashMap;

@Getter
public class ExceptionRpcInvokeEventArgs extends CAFEventArgs {

    private HashMap<String, String> context;
    private HashMap<String,Object> parameters;
    private HashMap<String,Object> localContext;
    private Exception exception;

    @Builder
    ExceptionRpcInvokeEventArgs(HashMap<String, String> context, HashMap<String, Object> parameters, HashMap<String, Object> localContext, Exception exception) {
        this.context = context;
        this.parameters = parameters;
        this.localContext = localContext;
        this.exception = exception;
    }

}
