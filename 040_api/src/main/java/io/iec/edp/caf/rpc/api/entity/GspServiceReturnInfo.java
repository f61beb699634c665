/*
 * Holds how a service's return value is serialized: a serialize type that defaults to Json and a
 * custom class name that defaults to empty. Lombok supplies the getters, equals, hashCode and
 * toString over both fields.
 */
package io.iec.edp.caf.rpc.api.entity;

import io.iec.edp.caf.rpc.api.common.GspSerializeType;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Description :     返回值信息
 */
@EqualsAndHashCode
@ToString
public class GspServiceReturnInfo {

    /**
     * 序列化类型
     */
    @Getter
    private GspSerializeType serializeType=GspSerializeType.Json;

    /**
     * 自定义序列化
     */
    @Getter
    private String customClass = "";

    public void setSerializeType(GspSerializeType serializeType) { this.serializeType = serializeType; }

    public void setCustomClass(String customClass) { this.customClass = customClass; }

}
