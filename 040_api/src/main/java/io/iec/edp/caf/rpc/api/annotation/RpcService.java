/*
 * Marker annotation, kept at runtime, that flags a type as an RPC service and carries no
 * attributes.
 */
package io.iec.edp.caf.rpc.api.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RpcService {
}
