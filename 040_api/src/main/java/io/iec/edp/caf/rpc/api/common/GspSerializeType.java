package io.iec.edp.caf.rpc.api.common;

public enum GspSerializeType {
    /// <summary>
    /// 基于Json的序列化
    /// </summary>
    Json(1),

    /// <summary>
    /// 基于Protobuf的序列化
    /// </summary>
    Protobuf(2),

    /// <summary>
    /// 基于MessagePack的序列化
    /// </summary>
    MessagePack(3),

    /// <summary>
    /// 自定义序列化接口
    /// </summary>
    Custom(8);


    /**
     * The codes are not contiguous (Custom is 8), so store or send getValue(), not ordinal().
     */
    int value;

    GspSerializeType(int val) {
        value = val;
    }

    public int getValue() {
        return value;
    }


}
