package io.iec.edp.caf.sys.security.api.manager;

import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;
import io.iec.edp.caf.sys.security.api.data.SecLevelObjSet;
import io.iec.edp.caf.sys.security.api.data.SecurityLevel;

import java.util.List;

/**
 * 安全模块运行时对外接口
 */
@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "securityruntime")
public interface SecurityRuntimeManager {
    /**
     * 是否可访问某安全级别
     *
     * @param secLevelId
     * @return
     */
    Boolean canAccess(@RpcParam(paramName = "secLevelId") String secLevelId);

    /**
     * 用户设置的安全级别在构件下的最大可访问安全级别
     *
     * @param beId
     * @return
     */
    Integer getMaxSecLevelByBE(@RpcParam(paramName = "beId") String beId);

    /**
     * 用户设置的安全级别在部件下的最大可访问安全级别
     *
     * @param su
     * @return
     */
    Integer getMaxSecLevelBySU(@RpcParam(paramName = "su") String su);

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
     * 根据SU获取能够访问SU所拥有的安全级别，及安全级别以下的所有安全级别
     *
     * @param su
     * @return
     */
    List<SecurityLevel> getCanAccessSecLevelsBySU(@RpcParam(paramName = "su") String su);

    /**
     * 根据BE获取能够访问BE所拥有的安全级别，及安全级别以下的所有安全级别
     *
     * @param beId
     * @return
     */
    List<SecurityLevel> getCanAccessSecLevelsByBE(@RpcParam(paramName = "beID") String beId);

    /**
     * 根据构件获取该构件所拥有的安全级别对象集
     *
     * @param beId
     * @return
     */
    SecLevelObjSet getSecLevelObjByBEId(@RpcParam(paramName = "beID") String beId);

    /**
     * 根据SU获取该SU所拥有的安全级别对象集
     *
     * @param su
     * @return
     */
    SecLevelObjSet getSecLevelObjBySU(@RpcParam(paramName = "su") String su);
}
