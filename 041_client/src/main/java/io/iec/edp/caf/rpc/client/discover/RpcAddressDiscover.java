/*
 * Maps a service or service-unit name to the base address used to call it.
 */
package io.iec.edp.caf.rpc.client.discover;

public interface RpcAddressDiscover {

    String getAddress(String svrName);
}
