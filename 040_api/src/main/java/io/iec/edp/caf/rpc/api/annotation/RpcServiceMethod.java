/*
 * Runtime annotation marking a method as an RPC service method, with an optional service id that
 * is empty by default.
 */
package io.iec.edp.caf.rpc.api.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RpcServiceMethod {

    String serviceId() default "";
}
