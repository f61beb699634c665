/*
 * Holds one RpcClient, fixed at construction, and returns it unchanged from getRpcClient.
 */
package io.iec.edp.caf.rpc.client;

import io.iec.edp.caf.rpc.api.service.RpcClient;

/**
 * Holds the RpcClient that msu.enable selected.
 */
public class RpcClassHolder {
    private final RpcClient rpcClient;

    public RpcClassHolder(RpcClient rpcClient) {
        this.rpcClient = rpcClient;
    }

    public RpcClient getRpcClient() {
        return rpcClient;
    }
}
