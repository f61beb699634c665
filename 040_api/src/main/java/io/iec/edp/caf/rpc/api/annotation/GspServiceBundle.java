/*
 * Runtime annotation on a type or package that places a service under an application, a service
 * unit and a service name, all empty by default. Its version, read through servcieVersion,
 * defaults to 1.0.0.
 */
package io.iec.edp.caf.rpc.api.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.PACKAGE})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface GspServiceBundle {
    /// <summary>
    /// 应用名
    /// </summary>
    String applicationName() default "";

    /// <summary>
    /// su名
    /// </summary>
    String serviceUnitName() default "";

    /// <summary>
    /// 服务名
    /// </summary>
    String serviceName() default "";

    String servcieVersion() default "1.0.0";
}
