/*
 * Declares the remote service contract for business entity (AuthField) definitions: list queries
 * with no arguments, lookups by id or by function operation ids, and writes that take an AuthField
 * object, an AuthFieldGenerateParam, or just an id.
 */
package io.iec.edp.caf.permission.api.manager.designtime.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthFieldGenerateParam;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;

import java.util.List;

/**
 * Registered as service "authfield" under application "runtime" and unit "Sys"; remote arguments
 * are labelled by their paramName strings, so changing one changes what callers must send.
 */
@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "authfield")
public interface AuthFieldManager {
    /**
     * 获取业务实体列表
     *
     * @return
     */
    List<AuthField> getAll();

    /**
     * 获取不带字段，不带分组的业务实体列表
     *
     * @return
     */
    List<AuthField> getAllNoNavNoGroup();

    List<AuthField> getAllForAssign();

    List<AuthField> getAllWithLogic();

    /**
     * 修改业务实体
     *
     * @param authField
     * @return
     */
    String modify(@RpcParam(paramName = "obj") AuthField authField);

    List<AuthField> getGlobalAuthFields();

    List<AuthField> getAuDataControl();

    /**
     * 根据功能操作获取业务实体
     *
     * @param funcOps
     * @return
     */
    List<AuthField> getAllByFuncOpMap(@RpcParam(paramName = "funcops") List<String> funcOps);

    /**
     * 根据业务实体ID获取
     *
     * @param authFieldId
     * @return
     */
    AuthField getById(@RpcParam(paramName = "id") String authFieldId);

    /**
     * 获取业务实体编号
     *
     * @param authField
     * @return
     */
    String getSu(AuthField authField);

    /**
     * 获取业务实体编号
     *
     * @param authFieldId
     * @return
     */
    String getSuByAuthFieldId(String authFieldId);

    /**
     * Declares the checked Exception, so every caller must catch or rethrow it; it returns an
     * AuthField, whereas modify returns a String.
     */
    AuthField add(@RpcParam(paramName = "obj") AuthField authField) throws Exception;

    /**
     * Takes the id under the name "authField", while removeAuthfield takes it under "id" and
     * returns nothing.
     */
    String remove(@RpcParam(paramName = "authField") String authFieldId);

    /**
     * 生成业务实体
     *
     * @param generateParam
     * @return
     */
    String generateAuthfield(@RpcParam(paramName = "obj") AuthFieldGenerateParam generateParam);

    /**
     * 修改业务实体
     *
     * @param generateParam
     */
    void modifyAuthfield(@RpcParam(paramName = "objGenerateParam") AuthFieldGenerateParam generateParam);

    /**
     * 删除业务实体
     *
     * @param authFieldId
     */
    void removeAuthfield(@RpcParam(paramName = "id") String authFieldId);
}
