/*
 * Declares a remote registry contract under service unit Msu, version 1.0.0, for adding
 * RpcServiceDefinition lists or removing one by service id.
 */
package io.iec.edp.caf.rpc.api.service;

import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;
import io.iec.edp.caf.rpc.api.common.GspSerializeType;
import io.iec.edp.caf.rpc.api.entity.RpcServiceDefinition;

import java.util.List;

/**
 * 利用接口方式调用的内部注册接口
 */
@GspServiceBundle(serviceUnitName = "Msu", servcieVersion = "1.0.0")
public interface RpcDefinitionRegistry {

	/**
	 * The list is sent as parameter definitionList and serialized with the custom
	 * RpcDefinitionSerializer.
	 */
	Boolean register(@RpcParam(paramName = "definitionList", paramSerializeType = GspSerializeType.Custom, customSerializeTypeRef = "io.iec.edp.caf.rpc.api.serialize.RpcDefinitionSerializer") List<RpcServiceDefinition> definitionList);

	/**
	 * The id travels under the parameter name unregister, not rpcServiceId.
	 */
	Boolean unregister(@RpcParam(paramName = "unregister") String rpcServiceId);
}
