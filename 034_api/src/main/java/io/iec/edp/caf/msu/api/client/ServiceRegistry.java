/*
 * Client-side contract for registering and deregistering service units, each call returning a
 * Boolean outcome.
 */
package io.iec.edp.caf.msu.api.client;

import io.iec.edp.caf.msu.api.entity.ServiceUnitRegisterInfo;

public interface ServiceRegistry {
    Boolean register(ServiceUnitRegisterInfo registerInfo);
    Boolean deRegister(ServiceUnitRegisterInfo registerInfo);
}
