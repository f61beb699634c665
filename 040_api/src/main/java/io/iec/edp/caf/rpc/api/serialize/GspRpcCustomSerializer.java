/*
 * Marker annotation with no members, readable at runtime through reflection, that can be placed on
 * types or packages.
 */
package io.iec.edp.caf.rpc.api.serialize;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.PACKAGE})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface GspRpcCustomSerializer {


}
