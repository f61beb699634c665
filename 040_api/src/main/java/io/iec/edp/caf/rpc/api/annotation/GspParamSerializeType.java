/*
 * Deprecated method- or package-level annotation naming one parameter and how it is serialized,
 * with an optional custom serializer reference that is empty by default. Because it is repeatable,
 * several uses on one element are gathered into a GspParamSerializeTypes container.
 */
package io.iec.edp.caf.rpc.api.annotation;

import io.iec.edp.caf.rpc.api.common.GspSerializeType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Target({ElementType.METHOD, ElementType.PACKAGE})
@Documented
//JAVA8下的重复标注
@Repeatable(GspParamSerializeTypes.class)
@Retention(RetentionPolicy.RUNTIME)
public @interface GspParamSerializeType {
    /// <summary>
    /// 参数名
    /// </summary>
    String paramName();

    /// <summary>
    /// 序列化方式
    /// </summary>
    GspSerializeType paramSerializeType();

    /// <summary>
    /// 自定义序列化方式类型的类型（带命名空间）
    /// </summary>
    String customSerializeTypeRef() default "";
}
