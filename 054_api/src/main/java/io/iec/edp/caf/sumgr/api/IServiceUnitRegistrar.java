/*
 * Contract for a component whose single no-argument register call performs registration.
 */
package io.iec.edp.caf.sumgr.api;

public interface IServiceUnitRegistrar {
    void register();
}
