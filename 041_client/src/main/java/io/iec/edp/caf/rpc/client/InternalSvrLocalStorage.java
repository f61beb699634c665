/*
 * Holds service definition lists for the whole process through the single instance in current; the
 * private constructor prevents any other instance. Both lists stay null until their setter runs,
 * and readers receive the stored list reference itself.
 */
package io.iec.edp.caf.rpc.client;

import io.iec.edp.caf.rpc.api.entity.GspRpcServiceDefinition;
import io.iec.edp.caf.rpc.api.entity.RpcServiceDefinition;

import java.util.List;

public class InternalSvrLocalStorage {
    public static final InternalSvrLocalStorage current = new InternalSvrLocalStorage();
    private List<GspRpcServiceDefinition> internalServices = null;

    /**
     * Nothing here fills this list, so it is null until setRpcServiceDefinitions is called.
     */
    private List<RpcServiceDefinition> rpcServiceDefinitions;

    private InternalSvrLocalStorage() {

    }

    @Deprecated
    public List<GspRpcServiceDefinition> getInternalServices() {
        return internalServices;
    }

    @Deprecated
    public void setInternalServices(List<GspRpcServiceDefinition> internalServices) {
        this.internalServices = internalServices;
    }


    public List<RpcServiceDefinition> getRpcServiceDefinitions() {
        return rpcServiceDefinitions;
    }

    public void setRpcServiceDefinitions(List<RpcServiceDefinition> rpcServiceDefinitions) {
        this.rpcServiceDefinitions = rpcServiceDefinitions;
    }
}
