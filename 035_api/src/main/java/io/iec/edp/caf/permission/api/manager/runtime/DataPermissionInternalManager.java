package io.iec.edp.caf.permission.api.manager.runtime;

import io.iec.edp.caf.permission.api.data.runtime.datapermission.DataPermissionQueryFilter;
import io.iec.edp.caf.permission.api.data.runtime.datapermission.DataPermissionQueryFilters;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;

import java.util.HashMap;
import java.util.List;

/**
 * 数据权限获取
 *
 */
@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "dataPermissionInternal")
public interface DataPermissionInternalManager {
    /**
     * 获取指定用户在指定场景下的数据权限过滤条件
     *
     * @param userId
     * @param authorizationId
     * @param authfield
     * @param authopId
     * @param map
     * @return
     */
    DataPermissionQueryFilter getQueryFilterByUser(@RpcParam(paramName = "userId") String userId, @RpcParam(paramName = "authorizationId") String authorizationId, @RpcParam(paramName = "authfield") String authfield,
                                                   @RpcParam(paramName = "authopId") String authopId, @RpcParam(paramName = "map") HashMap<String, String> map);

    /**
     * 获取指定用户在指定场景下的数据权限过滤条件
     *
     * @param userId
     * @param authorizationId
     * @param authFields
     * @param authopId
     * @param map
     * @return
     */
    DataPermissionQueryFilters getQueryFiltersByUser(@RpcParam(paramName = "userId") String userId, @RpcParam(paramName = "authorizationId") String authorizationId, @RpcParam(paramName = "authFields") List<String> authFields,
                                                     @RpcParam(paramName = "authopId") String authopId, @RpcParam(paramName = "map") HashMap<String, String> map);
}
