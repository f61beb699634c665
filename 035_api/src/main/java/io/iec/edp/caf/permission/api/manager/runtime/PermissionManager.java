package io.iec.edp.caf.permission.api.manager.runtime;

import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;
import io.iec.edp.caf.sysmanager.api.data.user.User;

import java.util.List;
import java.util.Map;

/**
 * 实现功能权限，判断某个用户是否能够进行选择操作
 *
 */
@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "funcPermission")
public interface PermissionManager {
    /**
     * 判断当前用户是否具有某功能权限
     *
     * @param funcPermissionOpId
     * @return
     */
    Boolean isPrincipalHasOp(@RpcParam(paramName = "opId") String funcPermissionOpId);

    /**
     * 判断当前用户是否拥有所有的权限
     *
     * @param funcPermissionOpIds
     * @return
     */
    Map<String, Boolean> isPrincipalHasOps(@RpcParam(paramName = "listOps") List<String> funcPermissionOpIds);

    /**
     * 判断当前用户所具有权限操作列表
     *
     * @return
     */
    List<String> getPrincipalHasOps();

    /**
     * 获取功能主体的权限操作
     *
     * @param ownerType
     * @param ownerId
     * @return
     */
    List<String> getPermissionOps(@RpcParam(paramName = "ownerType") String ownerType, @RpcParam(paramName = "ownerId") String ownerId);

    /**
     * 根据权限操作信息，获取其对应的用户集合，可以获取不可用用户
     *
     * @param funcPermissionOpId
     * @param containsDisabledUser
     * @return
     */
    List<User> getUsers(@RpcParam(paramName = "opId") String funcPermissionOpId, @RpcParam(paramName = "isOnlyUsableUser") Boolean containsDisabledUser);
}
