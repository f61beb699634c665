package io.iec.edp.caf.permission.api.manager.designtime;

import io.iec.edp.caf.permission.api.data.designtime.Permission.Operation;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;

import java.util.List;

/**
 * Designtime RPC service. In several methods the paramName differs from the Java name:
 * removeOperation sends opId, getAllForAssign sends type, and getOpByFilter sends param. Callers
 * must use these keys, not the Java names.
 */
@GspServiceBundle(applicationName = "designtime", serviceUnitName = "Sys", serviceName = "funcOperation")
public interface FuncOperationManager {
	/**
	 * 检验操作编号是否存在
	 * 
	 * @param code
	 *            操作编号
	 * @param Id 主键ID
	 * @return true:存在；false：不存在
	 */
	Boolean checkCodeExist(@RpcParam(paramName = "code") String code,  @RpcParam(paramName = "Id") String Id);
	/**
	 * 验证Id是否存在
	 * @param Id
	 * @return
	 */
	Boolean checkIdExist( @RpcParam(paramName = "Id") String Id);
	/**
	 * 根据操作ID，查询操作所属的业务ID
	 * 
	 * @param operationId
	 *            操作ID
	 * @return 业务ID
	 */
	String getBusinessByOp(@RpcParam(paramName="opId") String operationId);

	/**
	 * 新增操作
	 * 
	 * @param operation
	 *            要新增的操作
	 * @return 新增后的操作对象
	 */
	Operation addOperation(@RpcParam(paramName="obj") Operation operation) throws Exception;

	/**
	 * 修改操作
	 * 
	 * @param operation
	 *            要修改的操作
	 * @return 修改后的操作ID
	 */
	String modifyOperation(@RpcParam(paramName="obj") Operation operation) throws Exception;

	/**
	 * 删除操作
	 * 
	 * @param operationCode
	 *            要删除的操作代码
	 * @return 删除成功，则返回空字符串
	 */
	String removeOperation(@RpcParam(paramName="opId") String operationCode);

	/**
	 * 获取操作信息 , 用于首次加载
	 * 
	 * @return 操作明细
	 */
	List<Operation> getOperations();

	/**
	 * 获取所有操作供权限分配使用
	 * 
	 * @return 操作明细
	 */
	List<Operation> getAllForAssign(@RpcParam(paramName="type") String filter);

	/**
	 * Lists the operations of one business; getBusinessByOp is the reverse lookup from an
	 * operation.
	 */
	List<Operation> getOperationsByBusiness(@RpcParam(paramName="businessId") String businessId);

	/**
	 * 获取操作的树形结构
	 *
	 * @return 树值结构
	 */
	List<Operation> getOperationsChildren();

	/**
	 * 获取快速查询
	 * @param filter
	 * @return
	 */
	List<Operation> getOpByFilter(@RpcParam(paramName="param") String filter);

	/**
	 * 根据操作ID或者业务ID构建操作树
	 * 
	 * @param opId
	 *            操作明细的ID
	 * @return 树型结构
	 */
	List<Operation> buildOperationTree(@RpcParam(paramName="opId") String opId);

	/**
	 * Fetches one operation by primary key. Id is the same key that checkIdExist tests.
	 */
	Operation getOperation(@RpcParam(paramName="Id") String Id);

	/**
	 * 菜单管理中，功能分配操作时，使用，不追加系统级的操作
	 * @param funcId
	 * @return
	 */
	List<Operation> getByFuncId(@RpcParam(paramName="funcId") String funcId);
	/**
	 * 菜单管理中，功能根据选中的业务生成对应菜单的操作时，使用，追加系统级的操作
	 * @param funcId
	 */
	void modifyByFuncId(@RpcParam(paramName="funcId")   String funcId,@RpcParam(paramName="list")  List<String>  operationIds);
}
