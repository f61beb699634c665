/*
 * Declares a remote contract that turns the user's configured security level into answers: the
 * highest accessible level as an Integer, scoped by security system, BE or SU, plus a yes/no check
 * for one security level ID.
 */
package io.iec.edp.caf.sys.security.api.manager;

import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;

/**
 * Published as runtime/Sys/securityLevelMap; the system argument travels under the name
 * secSystemId and the BE argument under beId.
 */
@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "securityLevelMap")
public interface SecurityLevelMapManager {

    /**
     * 获取用户设置的安全级别在安全系统下的最大可访问安全级别
     *
     * @param systemId
     * @return
     */
    Integer getMaxSecLevel(@RpcParam(paramName = "secSystemId") String systemId);

    /**
     * 判断是否可访问某安全级别
     *
     * @param levelId
     * @return
     */
    Boolean canAccess(@RpcParam(paramName = "secLevelId") String levelId);

    /**
     * 获取用户设置的安全级别在构件下的最大可访问安全级别
     *
     * @param beId
     * @return
     */
    Integer getMaxSecLevelByBE(@RpcParam(paramName = "beId") String beId);

    /**
     * 获取用户设置的安全级别在部件下的最大可访问安全级别
     *
     * @param su
     * @return
     */
    Integer getMaxSecLevelBySU(@RpcParam(paramName = "su") String su);
}
