/*
 * JPA entity describing one registered RPC service by its identity, owning classes and signature.
 * Parameter and return descriptions get no tables of their own; the converters flatten them into
 * JSON text in this row.
 */
package io.iec.edp.caf.rpc.api.entity;

import io.iec.edp.caf.rpc.api.converter.GspServiceParamInfoConverter;
import io.iec.edp.caf.rpc.api.converter.GspServiceReturnInfoConverter;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table
@Data
public class GspRpcServiceDefinition implements Serializable {
    @Id
    private String id;

    private String serviceId;

    private String version;

    private String app;

    private String su;

    private String name;

    @Convert(converter = GspServiceParamInfoConverter.class)
    private List<GspServiceParamInfo> parameters;

    @Convert(converter = GspServiceReturnInfoConverter.class)
    private GspServiceReturnInfo returnInfo;

    private String implementClass;

    private String interfaceClass;

    /**
     * Defaults to false, so a newly built definition counts as synchronous until this is set.
     */
    private Boolean async = false;
}
