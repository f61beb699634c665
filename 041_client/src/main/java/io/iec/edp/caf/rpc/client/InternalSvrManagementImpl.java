/*
 * Answers service lookups from the lists held in InternalSvrLocalStorage.current, matching service
 * ids and service unit names without regard to case. get and getAllBySU read the deprecated
 * GspRpcServiceDefinition list. getRpcMethodDefinition walks the methods of every
 * RpcServiceDefinition. register stores nothing and always returns true.
 */
package io.iec.edp.caf.rpc.client;

import io.iec.edp.caf.rpc.api.entity.GspRpcServiceDefinition;
import io.iec.edp.caf.rpc.api.entity.RpcServiceDefinition;
import io.iec.edp.caf.rpc.api.entity.RpcServiceMethodDefinition;
import io.iec.edp.caf.rpc.api.service.InternalSvrManagement;

import java.util.List;
import java.util.stream.Collectors;

public class InternalSvrManagementImpl implements InternalSvrManagement {
    public InternalSvrManagementImpl() {

    }

    public Boolean register(GspRpcServiceDefinition serviceInstance) {
        return true;
    }

    @Override
    public GspRpcServiceDefinition get(String serviceId) {
        List<GspRpcServiceDefinition> instances = InternalSvrLocalStorage.current.getInternalServices();
        // A null list and an empty list both give null, not an empty result.
        if (instances == null || instances.size() == 0)
            return null;

        // When several entries match, for example "Svc.A" and "svc.a", the first in list order
        // wins.
        return instances.stream().filter((n) -> serviceId.equalsIgnoreCase(n.getServiceId())).findFirst().orElse(null);
    }

    @Override
    public RpcServiceMethodDefinition getRpcMethodDefinition(String serviceId) {
        List<RpcServiceDefinition> rpcServiceDefinitions = InternalSvrLocalStorage.current.getRpcServiceDefinitions();
        // Services are searched in list order, and the methods of each service in order; the first
        // case-insensitive id match is returned, otherwise null.
        for (RpcServiceDefinition rpcServiceDefinition : rpcServiceDefinitions) {
            for (RpcServiceMethodDefinition rpcServiceMethodDefinition : rpcServiceDefinition.getMethods()) {
                if (serviceId.equalsIgnoreCase(rpcServiceMethodDefinition.getServiceId())) {
                    return rpcServiceMethodDefinition;
                }
            }
        }
        return null;
    }

    public List<GspRpcServiceDefinition> getAllBySU(String su) {
        List<GspRpcServiceDefinition> instances = InternalSvrLocalStorage.current.getInternalServices();
        // Null or empty storage gives null, while a non-empty list with no match gives an empty
        // list, so callers must handle both.
        if (instances == null || instances.size() == 0)
            return null;

        return instances.stream().filter((n) -> su.equalsIgnoreCase(n.getSu())).collect(Collectors.toList());
    }
}
