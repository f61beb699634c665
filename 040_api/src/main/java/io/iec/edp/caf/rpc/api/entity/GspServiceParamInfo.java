/*
 * Describes one service parameter; serialization defaults to Json and customClass to an empty
 * string.
 */
package io.iec.edp.caf.rpc.api.entity;

import io.iec.edp.caf.rpc.api.common.GspSerializeType;
import lombok.Data;

@Data
public class GspServiceParamInfo {
    // 参数名称
    private String name;


    // 参数序列化方式
    private GspSerializeType serializeType = GspSerializeType.Json;

    private String customClass = "";
}
