/*
 * Client-side lookup that maps a service unit name to one String result.
 */
package io.iec.edp.caf.msu.api.client;

public interface ServiceDiscovery {
    String discover(String serviceUnitName);
}
