/*
 * Container that Java fills when GspParamSerializeType is repeated on one element. Reflection
 * reads the individual entries back from value().
 */
package io.iec.edp.caf.rpc.api.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.PACKAGE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface GspParamSerializeTypes {
    GspParamSerializeType[] value();
}
