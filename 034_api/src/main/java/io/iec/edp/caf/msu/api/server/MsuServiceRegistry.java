/*
 * Remotely exposed registration contract of the Msu service unit, declared without a version.
 */
package io.iec.edp.caf.msu.api.server;

import io.iec.edp.caf.msu.api.entity.ServiceUnitRegisterInfo;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;

@GspServiceBundle(serviceUnitName = "Msu")
public interface MsuServiceRegistry {
    /**
     * Only registration is exposed here, while the client contract also declares deregistration.
     */
    Boolean register(@RpcParam(paramName = "info") ServiceUnitRegisterInfo registerInfo);
}
