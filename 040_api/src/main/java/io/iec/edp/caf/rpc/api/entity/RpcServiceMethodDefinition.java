package io.iec.edp.caf.rpc.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

/**
 * One method of an RPC service.
 */
@Getter
@Setter
public class RpcServiceMethodDefinition implements Serializable {
    /**
     * "&lt;interface name&gt;.&lt;method name&gt;".
     */
    private String id;

    /**
     * The id callers use: the method's RpcServiceMethod serviceId, else the same as id.
     */
    private String serviceId;

    @JsonIgnore
    private RpcServiceDefinition parentDefinition;

    private List<GspServiceParamInfo> parameters;

    private RpcReturnValueDefinition returnInfo;
}
