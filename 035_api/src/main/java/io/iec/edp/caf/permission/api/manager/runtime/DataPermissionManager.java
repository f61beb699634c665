package io.iec.edp.caf.permission.api.manager.runtime;

import io.iec.edp.caf.permission.api.data.runtime.datapermission.DataPermissionContext;
import io.iec.edp.caf.permission.api.data.runtime.datapermission.DataPermissionQueryFilter;
import io.iec.edp.caf.permission.api.data.runtime.datapermission.DataPermissionQueryFilters;
import io.iec.edp.caf.permission.api.data.runtime.datapermission.FieldPermissions;
import io.iec.edp.caf.permission.api.data.runtime.datapermission.MultiDataPermissionContext;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;
import io.iec.edp.caf.sysmanager.api.data.user.User;

import java.util.HashMap;
import java.util.List;

/**
 * 数据权限获取
 *
 */
@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "dataPermission")
public interface DataPermissionManager {
    /**
     * 获取指定用户在指定场景下的数据权限过滤条件
     *
     * @param userId
     * @param authorizationId
     * @param authfield       业务实体ID
     * @param authopId        权限操作ID
     * @return
     */
    DataPermissionQueryFilter getQueryFilterByUser(@RpcParam(paramName = "userId") String userId, @RpcParam(paramName = "authorizationId") String authorizationId, @RpcParam(paramName = "authfield") String authfield,
                                                   @RpcParam(paramName = "authopId") String authopId);

    /**
     * 获取当前用户在指定场景下的数据权限过滤条件
     *
     * @param authorizationId
     * @param authfield
     * @param authopId
     * @return
     */
    DataPermissionQueryFilter getQueryFilter(@RpcParam(paramName = "authorizationId") String authorizationId, @RpcParam(paramName = "authfield") String authfield, @RpcParam(paramName = "authopId") String authopId);

    /**
     * 获取指定用户在指定场景下的数据权限过滤条件,带分配集合
     *
     * @param userId
     * @param authorizationId
     * @param authfield
     * @param authopId
     * @param map             分配信息键值对
     * @return
     */
    DataPermissionQueryFilter getQueryFilterByUserByAssid(@RpcParam(paramName = "userId") String userId, @RpcParam(paramName = "authorizationId") String authorizationId, @RpcParam(paramName = "authfield") String authfield,
                                                          @RpcParam(paramName = "authopId") String authopId, @RpcParam(paramName = "map") HashMap<String, String> map);

    /**
     * 获取用户在指定场景下的数据权限过滤条件
     *
     * @param userId
     * @param authorizationId
     * @param authfield
     * @param authopId
     * @param map             分配信息键值对
     * @return
     */
    DataPermissionQueryFilter getQueryFilterWithAssid(@RpcParam(paramName = "userId") String userId, @RpcParam(paramName = "authorizationId") String authorizationId, @RpcParam(paramName = "authfield") String authfield,
                                                      @RpcParam(paramName = "authopId") String authopId, @RpcParam(paramName = "map") HashMap<String, String> map);

    /**
     * 获取指定用户在指定场景下的数据权限过滤条件
     *
     * @param userId
     * @param authorizationId
     * @param authFields
     * @param authopId
     * @return
     */
    DataPermissionQueryFilters getQueryFiltersByUser(@RpcParam(paramName = "userId") String userId, @RpcParam(paramName = "authorizationId") String authorizationId, @RpcParam(paramName = "authFields") List<String> authFields,
                                                     @RpcParam(paramName = "authopId") String authopId);

    /**
     * 获取当前用户在指定场景下的数据权限过滤条件
     *
     * @param authorizationId
     * @param authFields
     * @param authopId
     * @return
     */
    DataPermissionQueryFilters getQueryFilters(@RpcParam(paramName = "authorizationId") String authorizationId, @RpcParam(paramName = "authFields") List<String> authFields, @RpcParam(paramName = "authopId") String authopId);

    /**
     * 查询当前用户是否有当前数据行的指定操作权限
     *
     * @param queryFilters
     * @return
     */
    Boolean isHasDataPermission(@RpcParam(paramName = "listContext") List<DataPermissionContext> queryFilters);

    /**
     * 获取字段权限过滤条件
     *
     * @param authorizationId
     * @param authFieldId
     * @param authopId
     * @return
     */
    FieldPermissions getFieldPermission(@RpcParam(paramName = "authorizationId") String authorizationId, @RpcParam(paramName = "authfield") String authFieldId, @RpcParam(paramName = "authopId") String authopId);

    /**
     * 获取当前用户全局权限下的过滤条件
     *
     * @param authFieldId
     * @return
     */
    DataPermissionQueryFilter getGlobalQueryFilter(@RpcParam(paramName = "authfield") String authFieldId);

    /**
     * 获取指定用户全局权限下的过滤条件
     *
     * @param userId
     * @param authFieldId
     * @return
     */
    DataPermissionQueryFilter getGlobalQueryFilterByUser(@RpcParam(paramName = "userId") String userId, @RpcParam(paramName = "authfield") String authFieldId);

    /**
     * 通过业务实体Id和功能操作Id获取全局权限授权过滤条件
     *
     * @param authId
     * @param authOpId
     * @return
     */
    DataPermissionQueryFilter getGlobalQueryFilterByFuncOp(@RpcParam(paramName = "authfield") String authId, @RpcParam(paramName = "funcOpId") String authOpId);

    /**
     * 获取有权限行操作目标数据的用户集合
     *
     * @return 用户集合
     */
    List<User> getAllAuthorizedUser(@RpcParam(paramName = "dataPermissionContext") DataPermissionContext context);

    /**
     * 获取全局分配权限中包含该数据的用户集合
     *
     * @param authfield 业务实体ID
     * @param dataId    数据Id
     * @return 用户集合
     */
    List<User> getAllGlobalAuthorizedUser(@RpcParam(paramName = "authfield") String authfield, @RpcParam(paramName = "dataId") String dataId);

    /**
     * 获取某一数据的所有用户的Id集合
     *
     * @param context
     * @return
     */
    List<String> getAllAuthorizedUserByDatas(@RpcParam(paramName = "dataPermissionContext") DataPermissionContext context);

    /**
     * 获取数据行分配涉及到用户Id集合
     *
     * @param context 上下文信息
     * @return 用户Id集合
     */
    List<String> getAllAuthorizedUserByMultiContext(@RpcParam(paramName = "multiDataPermissionContext") MultiDataPermissionContext context);
}
