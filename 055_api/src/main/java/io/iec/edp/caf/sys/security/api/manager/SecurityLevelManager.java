package io.iec.edp.caf.sys.security.api.manager;

import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;
import io.iec.edp.caf.sys.security.api.data.SecurityLevel;

import java.util.List;

@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "securityLevel")
public interface SecurityLevelManager {

    /**
     * 根据系统类型获取该系统类型下的安全级别列表
     *
     * @param systemType 系统类型路径
     * @return
     */
    List<SecurityLevel> getBySystemId(@RpcParam(paramName = "systemId") String systemType);

    /**
     * 根据系统类型+ID 获取安全级别
     *
     * @param systemId
     * @param levelId
     * @return
     */
    SecurityLevel getById(@RpcParam(paramName = "systemId") String systemId, @RpcParam(paramName = "secLevelId") String levelId);

    /**
     * 根据安全级别ID 获取安全级别
     *
     * @param levelId
     * @return
     */
    SecurityLevel getBySecLevelId(@RpcParam(paramName = "secLevelId") String levelId);

    /**
     * 获取某安全级别一下所有安全级别
     *
     * @param systemType
     * @param securityLevel
     * @return
     */
    List<SecurityLevel> getLessThanLevel(@RpcParam(paramName = "systemId") String systemType, @RpcParam(paramName = "level") Integer securityLevel);

    /**
     * 根据构件构件获取当前构件拥有的安全级别
     *
     * @param beId
     * @return
     */
    List<SecurityLevel> getByBE(@RpcParam(paramName = "beID") String beId);

    /**
     * 根据部件获取当前用户拥有的安全级别
     *
     * @param su
     * @return
     */
    List<SecurityLevel> getBySU(@RpcParam(paramName = "su") String su);

    /**
     * 根据构件构件+安全级别ID 获取安全级别
     *
     * @param beId
     * @param secLevelId
     * @return
     */
    SecurityLevel getByBEAndId(@RpcParam(paramName = "beID") String beId, @RpcParam(paramName = "secLevelId") String secLevelId);

    /**
     * 根据部件+安全级别ID 获取SecurityLevel对象
     *
     * @param su
     * @param secLevelId
     * @return
     */
    SecurityLevel getBySUAndId(@RpcParam(paramName = "su") String su, @RpcParam(paramName = "secLevelId") String secLevelId);

    /**
     * 获取构件以下安全级别集
     *
     * @param beId
     * @param level
     * @return
     */
    List<SecurityLevel> getLessThanLevelByBE(@RpcParam(paramName = "beID") String beId, @RpcParam(paramName = "level") Integer level);

    /**
     * 获取部件以下安全级别集
     *
     * @param su
     * @param level
     * @return
     */
    List<SecurityLevel> getLessThanLevelBySU(@RpcParam(paramName = "su") String su, @RpcParam(paramName = "level") Integer level);

    /**
     * 获取构件的安全级别集所属的安全系统ID
     *
     * @param beId
     * @return
     */
    String getSystemIdByBE(@RpcParam(paramName = "beID") String beId);

    /**
     * 获取部件的安全级别集所属的安全系统ID
     *
     * @param su
     * @return
     */
    String getSystemIdBySU(@RpcParam(paramName = "su") String su);

    /**
     * 根据构件构件判断是否启用安全系统
     *
     * @param beId
     * @return
     */
    Boolean getIsEnableByBE(@RpcParam(paramName = "beID") String beId);

    /**
     * 根据部件判断是否启用安全系统
     *
     * @param su
     * @return
     */
    Boolean getIsEnableBySU(@RpcParam(paramName = "su") String su);

    /**
     * 获取全部安全级别
     *
     * @return
     */
    List<SecurityLevel> getAllSecLevel();
}
