/*
 * Declares a contract to register a GspRpcServiceDefinition and read definitions back by service
 * id, method id, or SU name.
 */
package io.iec.edp.caf.rpc.api.service;

import io.iec.edp.caf.rpc.api.entity.GspRpcServiceDefinition;
import io.iec.edp.caf.rpc.api.entity.RpcServiceMethodDefinition;

import java.util.List;

public interface InternalSvrManagement {

	Boolean register(GspRpcServiceDefinition rpcServiceDefinition);

	GspRpcServiceDefinition get(String rpcServiceId);

	RpcServiceMethodDefinition getRpcMethodDefinition(String rpcMethodId);

	List<GspRpcServiceDefinition> getAllBySU(String suName);

}
