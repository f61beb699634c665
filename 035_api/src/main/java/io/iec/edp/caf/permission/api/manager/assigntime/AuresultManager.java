/*
 * Remote service contract for saving, deleting and querying authorization results and the data
 * sources behind authorization fields. GspServiceBundle exposes it as auresult, and each RpcParam
 * names an argument as sent over the call, which can differ from the Java parameter name. Saves
 * take an AuthorizationAssignmentGroupPackage plus an owner pkgId; deletes and adds are keyed by
 * authorization field, operation or result table; reads use an assignment context or a data-source
 * context.
 */
package io.iec.edp.caf.permission.api.manager.assigntime;

import io.iec.edp.caf.permission.api.data.assigntime.Auresult;
import io.iec.edp.caf.permission.api.data.assigntime.AuthFieldDataSource;
import io.iec.edp.caf.permission.api.data.assigntime.AuthFieldDataSourceContext;
import io.iec.edp.caf.permission.api.data.assigntime.AuthorizationAssignmentContext;
import io.iec.edp.caf.permission.api.data.assigntime.AuthorizationAssignmentGroupPackage;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;

import java.util.HashMap;
import java.util.List;

@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "auresult")
public interface AuresultManager
{
	/**
	 * 保存授权项数据权限分配结果
	 * @param auPackage
	 * @return 失败返回null ，成功则返回需要授权的数据的title
	 */
	String savePackage(@RpcParam(paramName="auPackage") AuthorizationAssignmentGroupPackage auPackage, @RpcParam(paramName="pkgId") String pkgId);

	/**
	 * Same two named parameters as savePackage, but returns a list of strings instead of one
	 * title.
	 */
	List<String> savePackageLazy(@RpcParam(paramName="auPackage") AuthorizationAssignmentGroupPackage auPackage, @RpcParam(paramName="pkgId") String pkgId);

	/**
	 * 保存授权项数据权限分配结果
	 * @param authorizationId
	 * @param authfield
	 * @param groupPackage
	 */
	boolean saveRuleAuResultGroupPackage(String authorizationId, AuthField authfield, AuthorizationAssignmentGroupPackage groupPackage);

	/**
	 * 删除操作和数据
	 * @param authorizationId
	 * @param authfield
	 * @param op
	 * @param pkgId
	 */
	void deleteAuResultByAuthFieldAndOp(@RpcParam(paramName = "authorizationId") String authorizationId,
										@RpcParam(paramName = "authfield") AuthField authfield,
										@RpcParam(paramName = "op") String op,
										@RpcParam(paramName = "pkgId") String pkgId,
										@RpcParam(paramName = "dictDimensionValue") HashMap<String, String> dictDimensionValue);

	/**
	 * The authorization field arrives as a JSON string under the RPC name authfield, scoped to one
	 * result table and pkgId.
	 */
	void deleteAuResultByAuthField(@RpcParam(paramName = "pkgId") String pkgId,
								   @RpcParam(paramName = "tableName") String tableName,
								   @RpcParam(paramName = "authfield") String authfieldJson);

	/**
	 * Like deleteAuResultByAuthField, but with no pkgId argument.
	 */
	void deleteByAuthFieldAndTable(@RpcParam(paramName = "tableName") String tableName,
								   @RpcParam(paramName = "authfield") String authfieldJson);

	/**
	 * Here too the authorization field travels as a string; dictDimensionValue is a
	 * string-to-string map.
	 */
	void add(@RpcParam(paramName = "auresults") List<Auresult> auresults,
			 @RpcParam(paramName = "authfield") String authfield,
			 @RpcParam(paramName = "dictDimensionValue") HashMap<String, String> dictDimensionValue);

	/**
	 * Variant of add keyed by result table name instead of authorization field.
	 */
	void addByTable(@RpcParam(paramName = "auresults") List<Auresult> auresults,
					@RpcParam(paramName = "tableName") String tableName);

	List<Auresult> getAuResultPackage(@RpcParam(paramName = "auAssContext") AuthorizationAssignmentContext auAssContext,
									  @RpcParam(paramName = "dictDimensionValue") HashMap<String, String> dictDimensionValue);

	List<String> getHasAssignByDataIds(@RpcParam(paramName = "auAssContext") AuthorizationAssignmentContext auAssContext,
										 @RpcParam(paramName = "dictDimensionValue") HashMap<String, String> dictDimensionValue);
	/**
	 * These data-source queries all take an AuthFieldDataSourceContext named dbSourceContext.
	 */
	AuthFieldDataSource getDbSource(@RpcParam(paramName = "dbSourceContext") AuthFieldDataSourceContext dbSourceContext);
    Boolean isCanAssAll(@RpcParam(paramName = "dbSourceContext") AuthFieldDataSourceContext dbSourceContext);

	int getCanAssignDataCount(@RpcParam(paramName = "dbSourceContext") AuthFieldDataSourceContext dbSourceContext);

	List<String> getCanAssignDataKeys(@RpcParam(paramName = "dbSourceContext") AuthFieldDataSourceContext dbSourceContext);
	/**
	 * Adds a filter string to the usual context.
	 */
	AuthFieldDataSource getHasAssignSource(@RpcParam(paramName = "dbSourceContext") AuthFieldDataSourceContext dbSourceContext,@RpcParam(paramName = "filter") String filter);

}
