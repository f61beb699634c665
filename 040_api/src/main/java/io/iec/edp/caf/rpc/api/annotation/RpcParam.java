/*
 * Runtime annotation on one method parameter, the per-parameter counterpart of
 * GspParamSerializeType. It can name the parameter, defaults to Json serialization, and leaves the
 * custom serializer reference empty unless given.
 */
package io.iec.edp.caf.rpc.api.annotation;

import io.iec.edp.caf.rpc.api.common.GspSerializeType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RpcParam {
    /**
     * 参数名
     */
    String paramName() default "";

    /**
     * 序列化方式
     */
    GspSerializeType paramSerializeType() default GspSerializeType.Json;

    /**
     * 自定义序列化方式方式类型的类型（带命名空间）
     */
    String customSerializeTypeRef() default "";
}
