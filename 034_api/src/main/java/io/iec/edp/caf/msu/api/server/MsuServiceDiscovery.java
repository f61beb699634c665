/*
 * Remotely exposed discovery contract of the Msu service unit, declared at version 1.0.0.
 */
package io.iec.edp.caf.msu.api.server;

import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;

@GspServiceBundle(serviceUnitName = "Msu", servcieVersion = "1.0.0")
public interface MsuServiceDiscovery {
    /**
     * Unlike the client contract, this one also needs the application name to resolve a unit.
     */
    String discover(@RpcParam(paramName = "appName") String appName, @RpcParam(paramName = "serviceUnitName") String serviceUnitName);
}
