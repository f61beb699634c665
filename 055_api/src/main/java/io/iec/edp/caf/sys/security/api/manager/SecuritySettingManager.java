/*
 * Declares a remote contract for reading security settings: lists of SecuritySetting looked up by
 * a function object, optionally narrowed by a user type, plus a global switch telling whether
 * digital security is turned on.
 */
package io.iec.edp.caf.sys.security.api.manager;

import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;
import io.iec.edp.caf.sys.security.api.data.SecuritySetting;

import java.util.List;

/**
 * Published as runtime/Sys/securitySetting; getSecuritySetting's type argument travels under the
 * name userType.
 */
@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "securitySetting")
public interface SecuritySettingManager {

    /**
     * 根据功能对象获取当前功能对象相关配置
     *
     * @param funcObj
     * @return
     */
    List<SecuritySetting> getByFuncObj(@RpcParam(paramName = "funcObj") String funcObj);

    /**
     * 根据功能对象、用户类型获取相关配置
     *
     * @param funcObj
     * @param type
     * @return
     */
    List<SecuritySetting> getSecuritySetting(@RpcParam(paramName = "funcObj") String funcObj, @RpcParam(paramName = "userType") String type);

    /**
     * 数字化安全开关，判断是否开启数字化安全功能
     *
     * @return
     */
    Boolean getSecuritySwitch();
}
