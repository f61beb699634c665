package io.iec.edp.caf.permission.api.manager.designtime.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.GSPAuthPermission;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;

import java.util.List;

/**
 * 权限定义关联的操作对象权限集合
 *
 */
@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "authpermission")
public interface AuthPermissionManager {
    /**
     * 根据权限分配ID获取对应的操作权限列表
     *
     * @param authId 权限分配ID
     * @return
     */
    List<GSPAuthPermission> getPermission(@RpcParam(paramName = "authorizationId") String authId);

    /**
     * 根据授权主体ID获取操作权限集合
     *
     * @param authId
     * @return
     */
    List<GSPAuthPermission> getPermissionByAuthorizationId(@RpcParam(paramName = "authId") String authId);

    /**
     * 保存权限授权
     *
     * @param authorizationId
     * @param authFieldId
     * @param lstPermission
     */
    void modifyByAuthorizationId(@RpcParam(paramName = "authorizationId") String authorizationId, @RpcParam(paramName = "authFieldId") String authFieldId, @RpcParam(paramName = "list") List<GSPAuthPermission> lstPermission);

    /**
     * 根据权限字段ID获取权限集合
     *
     * @param authfield 权限字段ID
     * @return 权限集合
     */
    List<GSPAuthPermission> getPermissionByAuthfield(@RpcParam(paramName = "authfield") String authfield);

    /**
     * 根据权限字段Id集合批量获取权限字段集合
     *
     * @param authfields
     * @return
     */
    List<GSPAuthPermission> getPermissionByAuthfields(@RpcParam(paramName = "authfields") List<String> authfields);

    /**
     * 删除权限字段集合
     *
     * @param authorizationId
     */
    void deleteByAuthorizationId(@RpcParam(paramName = "authorizationId") String authorizationId);

    /**
     * 获取所有权限字段集合
     *
     * @return
     */
    List<GSPAuthPermission> getAllList();
}
