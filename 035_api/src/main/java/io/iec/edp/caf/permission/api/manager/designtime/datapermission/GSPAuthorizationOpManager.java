package io.iec.edp.caf.permission.api.manager.designtime.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpBuildIn;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpCustom;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthorizationOp;

import java.util.List;

/**
 * 权限分配操作管理类
 *
 */
public interface GSPAuthorizationOpManager {
    /**
     * 根据权限分配获取权限分配操作集合
     *
     * @param authorizationId
     * @return
     */
    List<AuthorizationOp> getByAuthorization(String authorizationId);

    /**
     * 获取操作自定义操作
     *
     * @param operation
     * @return
     */
    AuthOpCustom getCustomOp(AuthOpBuildIn operation);

    /**
     * 分配操作权限
     *
     * @param authId
     * @param authOperations
     */
    void modifyByAuthorizationId(String authId, List<AuthorizationOp> authOperations);

    /**
     * 根据主体，业务实体，获取内置操作集合
     *
     * @param lstAuthId
     * @param authField
     * @return 内置权限信息，可执行的内置权限表
     */
    List<AuthOpBuildIn> getBuildInByAuthfield(String lstAuthId, String authField);
}
