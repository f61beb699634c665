/*
 * Resolves an address by passing the name unchanged to the microservice ServiceDiscovery. It is
 * used when msu.enable is true.
 */
package io.iec.edp.caf.rpc.client.discover;

import io.iec.edp.caf.msu.api.client.ServiceDiscovery;

public class CenterAddressDiscover implements RpcAddressDiscover {
    private ServiceDiscovery serviceDiscovery;

    public CenterAddressDiscover(ServiceDiscovery serviceDiscovery) {
        this.serviceDiscovery = serviceDiscovery;
    }

    @Override
    public String getAddress(String svrName) {
        return serviceDiscovery.discover(svrName);
    }
}
