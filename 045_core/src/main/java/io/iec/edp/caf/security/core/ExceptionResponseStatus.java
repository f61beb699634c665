/*
 * Runtime-retained marker that ServerAuthenticateExceptionMapper reads by reflection to choose the
 * HTTP status for an exception class.
 */
package io.iec.edp.caf.security.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.ws.rs.core.Response;

/**
 * 用于指定Exception返回的Status
 * 位于方法的异常本身或异常定义中
 *
 */
@Target({ElementType.TYPE,ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ExceptionResponseStatus {
    // Gives 500 when the annotation is applied without a value.
    Response.Status value() default Response.Status.INTERNAL_SERVER_ERROR;
}
