/*
 * Runtime annotation for a class or method that names the HTTP status its exception responses use;
 * when no value is given it means 500 Internal Server Error.
 */
package io.iec.edp.caf.rest.exception;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.ws.rs.core.Response;

/**
 * 统一异常消息声明注解
 * 使用方法：如 exceptionResponseStatus(Response.Status)
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ExceptionResponseStatus {
    Response.Status value() default Response.Status.INTERNAL_SERVER_ERROR;
}
