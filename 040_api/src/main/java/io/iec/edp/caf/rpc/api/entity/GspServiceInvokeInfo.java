/*
 * Lombok data holder for one service call's id, async flag, parameters and return description.
 */
package io.iec.edp.caf.rpc.api.entity;

import lombok.Data;

import java.util.List;

@Data
public class GspServiceInvokeInfo {
    private String serviceId;
    private boolean asyncMethod;

    private List<GspServiceParamInfo> parameters;

    private GspServiceReturnInfo returnType;
}
