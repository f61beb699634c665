package io.iec.edp.caf.permission.api.manager.assigntime;

import io.iec.edp.caf.permission.api.data.assigntime.Auresult;
import io.iec.edp.caf.permission.api.data.assigntime.AuthFieldDataEntity;
import io.iec.edp.caf.permission.api.data.assigntime.AuthFieldDataSource;
import io.iec.edp.caf.permission.api.data.assigntime.AuthFieldDataSourceContext;
import io.iec.edp.caf.permission.api.data.assigntime.AuthorizationAssignmentContext;
import io.iec.edp.caf.permission.api.data.assigntime.AuthorizationAssignmentGroupPackage;
import io.iec.edp.caf.permission.api.data.assigntime.AutoAssignAuthContext;
import io.iec.edp.caf.permission.api.data.assigntime.BatchCopyAuthAssignContext;
import io.iec.edp.caf.permission.api.data.assigntime.penum.DataRuleType;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.DataOwnerTypeDef;

import java.util.List;

/**
 * Most methods mirror AuresultManager, with two differences: dictDimensionValue is a String here
 * rather than a map, and deleteAuResultByAuthFieldAndOp takes authfield as a String plus the owner
 * type. The save, delete, query and data source methods declare throws Exception, so callers must
 * handle or rethrow it. The lazy save and getHasAssignByDataIds declare no checked exception.
 */
public interface AuthorizationAssignManager {
	/**
	 * 保存数据权限人员作用范围信息
	 * @param auPackage
	 * @return
	 */
	String saveAuResultGroupPackage(AuthorizationAssignmentGroupPackage auPackage) throws Exception;

	/**
	 * 性能优化(岗位授权)，返回授权错误信息，主要是能否批量授权
	 * @param auPackage
	 * @return
	 */
	List<String> saveAuResultGroupPackageLazy(AuthorizationAssignmentGroupPackage auPackage);

	/**
	 * 删除数据权限人员作用范围信息
	 * @param authorizationId 授权ID、授权项Code、业务Code、业务类型
	 * @param authfield 权限set，修改或者新建传一个，全部删除传give
	 * @param op 新建或删除传操作列表，修改传一组，删除传give
	 * @param pkgId 主体pkgId
	 * @param dictDimensionValue 字典显示为分组字典的id和分组id
	 */
	void deleteAuResultByAuthFieldAndOp(String authorizationId, String authfield, String op, String pkgId, DataOwnerTypeDef dataOwnerType,String dictDimensionValue) throws Exception;

	/**
	 * 获取作用范围包装对象
	 *
	 * @param auAssContext 授权ID、授权项Code、业务Code、业务类型、主体id、
	 *                      按select类型查（操作&权限set 或者 权限set取all，现在没操作返回的权限set是全部--> 查指定类型时候用）
	 *                      或者 指定作用范围过滤（value过滤 需要用到数据源时 再过滤--> 查指定作用范围用，比如自动权限提醒就用到）
	 */
	List<Auresult> getAuResultPackage(AuthorizationAssignmentContext auAssContext) throws Exception;

	/**
	 * 获取已授权的数据列表
	 *
	 * @param auAssContext 授权ID、授权项Code、业务Code、业务类型、主体id、
	 *                      按select类型查（操作&权限set 或者 权限set取all，现在没操作返回的权限set是全部--> 查指定类型时候用）
	 *                      或者 指定作用范围过滤（value过滤 需要用到数据源时 再过滤--> 查指定作用范围用，比如自动权限提醒就用到）
	 */
	List<String> getHasAssignByDataIds(AuthorizationAssignmentContext auAssContext) ;

	/**
	 * 获取数据源，包含查已授权的和未授权的
	 *
	 * @param dbSourceContext
	 * @throws Exception
	 */
	AuthFieldDataSource getDbSource(AuthFieldDataSourceContext dbSourceContext) throws Exception;

	/**
	 * 是否是全授权
	 *
	 * @param dbSourceContext
	 */
	Boolean isCanAssAll(AuthFieldDataSourceContext dbSourceContext) throws Exception;

	/**
	 * 获取可授权数据的数量
	 * @param dbSourceContext
	 * @return
	 */
	int getCanAssignDataCount(AuthFieldDataSourceContext dbSourceContext);

	/**
	 * 获取已授权和能授权的数据
	 * @param dbSourceContext
	 * @return
	 */
	AuthFieldDataSource getHasAndCanAssignDbSource(AuthFieldDataSourceContext dbSourceContext) throws Exception;

	/**
	 * Returns only the already-assigned data. getHasAndCanAssignDbSource also includes the
	 * assignable data.
	 */
	AuthFieldDataSource getHasAssignDbSource(AuthFieldDataSourceContext dbSourceContext) throws Exception;

	/**
	 * Returns a list of strings for the given key; it takes no context object.
	 */
	List<String> getYears(String key);

	/**
	 * 复制岗位或功能的数据权限
	 * @param batchCopyContext
	 */
	void  CopyAuthOnUser(BatchCopyAuthAssignContext batchCopyContext);

	/**
	 * 自动授权
	 * @param autoAssignContext
	 */
	void AutoAssAuth(AutoAssignAuthContext autoAssignContext);

	/**
	 * 下级数据权限按业务时点自动授权
	 *
	 * @param dbSourceContext
	 * @param selectedDatas
	 * @param ruleType 规则类型
	 * @param addSelfAuthOp 包含自身
	 * @param addOtherOrg 穿透组织
	 * @return
	 */
	List<String> getChildrenData(AuthFieldDataSourceContext dbSourceContext, List<String> selectedDatas, DataRuleType ruleType,Boolean addSelfAuthOp,Boolean addOtherOrg);


	/**
	 * 获取授权的下层数据，返回实体对象
	 *
	 * @param dbSourceContext
	 * @param selectedDatas
	 * @return
	 */
	List<AuthFieldDataEntity> getChildrenDataEntity(AuthFieldDataSourceContext dbSourceContext, List<String> selectedDatas);
}
