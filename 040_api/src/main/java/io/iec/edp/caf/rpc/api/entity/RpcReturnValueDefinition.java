/*
 * Describes an RPC service's return value: its type schema, a serialize type that defaults to Json
 * and a serializer name that defaults to empty. The no-argument constructor and setters fill it
 * one field at a time, and type stays null until setType is called.
 */
package io.iec.edp.caf.rpc.api.entity;

import io.iec.edp.caf.rpc.api.common.GspSerializeType;
import io.iec.edp.caf.rpc.api.schema.TypeSchema;
import lombok.Getter;

import java.io.Serializable;

/**
 * Rpc服务返回值
 */
public class RpcReturnValueDefinition implements Serializable {
    /**
     * 返回值类型
     */
    @Getter
    private TypeSchema type;


    /**
     * 序列化类型
     */
    @Getter
    private GspSerializeType serializeType = GspSerializeType.Json;

    /**
     * 自定义序列化
     */
    @Getter
    private String serializer = "";

    public RpcReturnValueDefinition() {

    }

    public void setType(TypeSchema type) {
        this.type = type;
    }

    public void setSerializeType(GspSerializeType serializeType) {
        this.serializeType = serializeType;
    }

    public void setSerializer(String serializer) {
        this.serializer = serializer;
    }
}
