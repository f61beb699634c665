package io.iec.edp.caf.rpc.api.entity;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An RPC service: its interface and the definitions of its methods.
 */
@Getter
@Setter
public class RpcServiceDefinition implements Serializable {
    /**
     * Full name of the service interface.
     */
    private String className;

    private List<RpcServiceMethodDefinition> methods = new ArrayList<>();
}
