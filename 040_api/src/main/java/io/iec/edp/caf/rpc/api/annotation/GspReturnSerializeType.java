/*
 * Runtime annotation on a method or package that sets how its return value is serialized, Json
 * unless given. customSerializeTypeRef holds a class reference and is empty by default.
 */
package io.iec.edp.caf.rpc.api.annotation;

import io.iec.edp.caf.rpc.api.common.GspSerializeType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.PACKAGE})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface GspReturnSerializeType {
    /// <summary>
    /// 序列化方式
    /// </summary>
    GspSerializeType paramSerializeType() default GspSerializeType.Json;

    /// <summary>
    /// 自定义序列化方式类型的类型（带命名空间）
    /// </summary>
    String customSerializeTypeRef() default "";
}
