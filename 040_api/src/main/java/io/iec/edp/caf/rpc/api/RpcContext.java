/*
 * Keeps a per-thread string map of RPC values. It is null until setContext runs in this thread or
 * in the thread that created it.
 */
package io.iec.edp.caf.rpc.api;

import lombok.Data;

import java.util.HashMap;

@Data
public class RpcContext {
    // 采用InheritableThreadLocal的原因，防止在异步的调用后context为空
    private static InheritableThreadLocal<HashMap<String, String>> asyncLocalValue = new InheritableThreadLocal<>();

    public static void setContext(HashMap<String, String> value) {
        asyncLocalValue.set(value);
    }

    public static HashMap<String, String> current() {
        return asyncLocalValue.get();
    }

}
