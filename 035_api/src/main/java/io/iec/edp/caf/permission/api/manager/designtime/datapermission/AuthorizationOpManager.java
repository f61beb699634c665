package io.iec.edp.caf.permission.api.manager.designtime.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpBuildIn;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpCustom;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthorizationOp;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;

import java.util.List;

/**
 * 授权主体权限操作对象管理类
 *
 */
@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "authorizationop")
public interface AuthorizationOpManager {
    /**
     * 根据权限定义获取权限分配操作集合
     *
     * @param authorizationId
     * @return
     */
    List<AuthorizationOp> getByAuthorization(@RpcParam(paramName = "authorizationId") String authorizationId);

    /**
     * 根据授权主体权限定义Id获取全部操作
     *
     * @param authorizationId
     * @return
     */
    List<AuthorizationOp> getByAuthorizationForDesign(@RpcParam(paramName = "authorizationId") String authorizationId);

    /**
     * 根据授权主体权限定义Id获取全部操作
     *
     * @param authorizationId
     * @return
     */
    List<AuthorizationOp> getByAuthorizationForAssign(String authorizationId);

    /**
     * 获取自定义操作
     *
     * @param builtIn
     * @return
     */
    AuthOpCustom getCustomOp(@RpcParam(paramName = "operation") AuthOpBuildIn builtIn);

    /**
     * 保存权限分配操作
     *
     * @param authId
     * @param authOps
     */
    void modifyByAuthorizationId(@RpcParam(paramName = "authId") String authId, @RpcParam(paramName = "authOperations") List<AuthorizationOp> authOps);

    /**
     * 根据业务实体获取内置操作集合
     *
     * @param authId
     * @param authfield
     * @return
     */
    List<AuthOpBuildIn> getBuildInByAuthfield(@RpcParam(paramName = "authId") String authId, @RpcParam(paramName = "authField") String authfield);
    /**
     * 获取非重定义的操作权限定义列表
     *
     * @return
     */
    List<AuthorizationOp> getAll();

}
