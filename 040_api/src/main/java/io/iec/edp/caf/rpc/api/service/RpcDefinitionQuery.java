package io.iec.edp.caf.rpc.api.service;

import io.iec.edp.caf.rpc.api.annotation.GspReturnSerializeType;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;
import io.iec.edp.caf.rpc.api.common.GspSerializeType;
import io.iec.edp.caf.rpc.api.entity.RpcServiceDefinition;

import java.util.List;

/**
 * 获取服务定义的查询接口
 */
@GspServiceBundle(serviceUnitName = "Msu", servcieVersion = "1.0.0")
public interface RpcDefinitionQuery {

	/**
	 * 查询服务定义集合
	 *
	 * @return
	 */
	List<String> queryList();

	/**
	 * 查询服务定义
	 *
	 * @param rpcServiceId
	 * @return
	 */
	@GspReturnSerializeType(paramSerializeType = GspSerializeType.Custom, customSerializeTypeRef = "io.iec.edp.caf.rpc.api.serialize.RpcDefinitionSerializer")

	RpcServiceDefinition query(@RpcParam(paramName = "rpcServiceId") String rpcServiceId);

	/**
	 * 根据SU获取定义信息
	 *
	 * @param suName
	 * @return
	 */
	@GspReturnSerializeType(paramSerializeType = GspSerializeType.Custom, customSerializeTypeRef = "io.iec.edp.caf.rpc.api.serialize.RpcDefinitionSerializer")
	List<RpcServiceDefinition> queryListBySu(@RpcParam(paramName = "suName") String suName);
}
