package io.iec.edp.caf.permission.api.manager.runtime;

import io.iec.edp.caf.permission.api.data.assigntime.AuthorizationAssignmentContext;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpCustom;
import io.iec.edp.caf.permission.api.data.runtime.datapermission.DataPermissionQueryFilter;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;

import java.util.List;

/**
 * 直接访问结果查询
 *
 */
@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "directresult")
public interface DirectAccessResultManager {
    /**
     * 通过filter判断数据
     *
     * @param data
     * @param queryResultFilter
     * @return
     */
    Boolean isHasDataByFilter(@RpcParam(paramName = "data") String data, @RpcParam(paramName = "queryResultFilter") DataPermissionQueryFilter queryResultFilter);

    /**
     * 获取分配SQL
     *
     * @param sqlAllAuthNoGroup
     * @param authField
     * @param cuOp
     * @param assids
     * @return
     */
    List<String> buildResultType(@RpcParam(paramName = "sqlAllAuthNoGroup") String sqlAllAuthNoGroup, @RpcParam(paramName = "authFieldObj") AuthField authField, @RpcParam(paramName = "cuOp") AuthOpCustom cuOp, @RpcParam(paramName = "listAssid") List<String> assids);

    /**
     * 全局权限过滤SQL
     *
     * @param context
     * @param authField
     * @param posId
     * @param userId
     * @return
     */
    String getPosHasAssignGlobalSql(AuthorizationAssignmentContext context, AuthField authField, String posId, String userId);
}
