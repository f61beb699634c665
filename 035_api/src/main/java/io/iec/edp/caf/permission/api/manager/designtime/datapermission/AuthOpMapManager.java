package io.iec.edp.caf.permission.api.manager.designtime.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpMap;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;

import java.util.List;

/**
 * 授权主体关联的功能权限操作和目标权限操作操作映射
 *
 */
@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "authOpMap")
public interface AuthOpMapManager {
    /**
     * 添加授权主体权限操作映射
     *
     * @param lstOpMap
     */
    void add(@RpcParam(paramName = "lstOpMap") List<AuthOpMap> lstOpMap);

    /**
     * 删除授权主体权限操作映射
     *
     * @param authId
     */
    void remove(@RpcParam(paramName = "authorizationId") String authId);

    /**
     * 根据操作Id删除映射集合
     *
     * @param authId
     * @param authOpId
     * @param funcOpId
     */
    void removeByOp(@RpcParam(paramName = "authId") String authId, @RpcParam(paramName = "authOpId") String authOpId, @RpcParam(paramName = "funcOpId") String funcOpId);

    /**
     * 获取授权操作映射
     *
     * @return
     */
    List<AuthOpMap> getAll();

    /**
     * 读取具体的授权主体映射操作
     *
     * @param authId
     * @param authOpId
     * @return
     */
    List<AuthOpMap> getByAuOpId(@RpcParam(paramName = "auObjId") String authId, @RpcParam(paramName = "auOpId") String authOpId);
}
