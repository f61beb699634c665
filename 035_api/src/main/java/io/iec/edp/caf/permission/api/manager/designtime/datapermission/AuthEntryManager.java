package io.iec.edp.caf.permission.api.manager.designtime.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthEntry;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;

import java.util.List;
import java.util.Map;

/**
 * 数据型权限入口表
 *
 */
@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "authfieldEntry")
public interface AuthEntryManager {
    /**
     * 根据权限主体ID获取权限入口列表
     *
     * @param authId
     * @return
     */
    List<AuthEntry> getAuthEntryList(@RpcParam(paramName = "authId") String authId);

    /**
     * 获取权限入口表所有
     *
     * @return
     */
    List<AuthEntry> getAll();

    /**
     * 获取权限入口
     *
     * @param authId
     * @param authFieldId
     * @return
     */
    AuthEntry getAuthEntry(@RpcParam(paramName = "authId") String authId, @RpcParam(paramName = "authField") String authFieldId);

    /**
     * 获取实体启用集合
     *
     * @param authId 权限主体Id
     * @param opIds  权限操作Id集合
     * @return 实体启用集合
     */
    List<AuthEntry> getAuthEntryByOp(@RpcParam(paramName = "authId") String authId, @RpcParam(paramName = "opIds") List<String> opIds);

    /**
     * 根据权限主体信息，批量生成权限入口表
     *
     * @param dicAuth
     * @param authToken
     */
    void generateAuthEntry(@RpcParam(paramName = "dicAuth") Map<String, List<String>> dicAuth, @RpcParam(paramName = "authfield") String authToken);

    /**
     * 生成实体入口
     *
     * @param authId      权限主体Id
     * @param authEntries 实体入口集合
     */
    void addList(@RpcParam(paramName = "authId") String authId, @RpcParam(paramName = "authEntries") List<AuthEntry> authEntries);

    /**
     * 修改实体入口
     *
     * @param authId
     * @param authEntries
     */
    void modifyByAuthorizationId(@RpcParam(paramName = "authId") String authId, @RpcParam(paramName = "authEntries") List<AuthEntry> authEntries);

    /**
     * 删除实体入口相关操作
     *
     * @param authId    权限主体Id
     * @param authToken 业务实体Id
     */
    void removeAuthEntry(@RpcParam(paramName = "authorizationId") String authId, @RpcParam(paramName = "authfield") String authToken);

    /**
     * 获取权限入口是否启用
     *
     * @param authId
     * @param authField
     * @return
     */
    Boolean getEnable(@RpcParam(paramName = "authId") String authId, @RpcParam(paramName = "authField") String authField);

    /**
     * 获取分配数据权限类型的入口
     *
     * @return 入口集合
     */
    List<AuthEntry> getAuthEntryByAuDataControl();

    /**
     * 通过权限字段获取入口列表
     *
     * @param authfieldId 权限字段ID
     * @return 权限入口列表
     */
    List<AuthEntry> getAuthEntryByAuthfield(@RpcParam(paramName = "authfield") String authfieldId);
}
