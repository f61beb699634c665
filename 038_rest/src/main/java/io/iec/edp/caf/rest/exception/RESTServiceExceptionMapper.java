/*
 * Turns every exception thrown to JAX-RS into a JSON response, checked in order: the service's own
 * exceptions, then JAX-RS's own exceptions, then anything else. Both built bodies are sent as
 * UTF-8 JSON.
 */
package io.iec.edp.caf.rest.exception;

import io.iec.edp.caf.common.JSONSerializer;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

/**
 * REST服务统一异常消息：RESTServiceException 按 @ExceptionResponseStatus 的状态返回其JSON，
 * 其余异常以 500 返回 WebApiException 的JSON。
 */
public class RESTServiceExceptionMapper implements ExceptionMapper<Throwable> {

    @Override
    public Response toResponse(Throwable exception) {
        if (exception instanceof RESTServiceException) {
            return Response.status(parseStatusCode(exception))
                    .entity(((RESTServiceException) exception).toJsonString())
                    .type(MediaType.APPLICATION_JSON_TYPE.withCharset("UTF-8"))
                    .build();
        }
        // JAX-RS' own errors (404, 405...) keep their response
        if (exception instanceof WebApplicationException) {
            return ((WebApplicationException) exception).getResponse();
        }
        WebApiException body = new WebApiException();
        // Only the exception's message goes into the body; its type and stack trace are not sent.
        body.setMessage(exception.getMessage());
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                .entity(JSONSerializer.serialize(body))
                .type(MediaType.APPLICATION_JSON_TYPE.withCharset("UTF-8"))
                .build();
    }

    private Response.Status parseStatusCode(Throwable exception) {
        // getAnnotation sees an annotation on a superclass only if ExceptionResponseStatus is
        // @Inherited; an exception class without the annotation gets 500.
        ExceptionResponseStatus statusAnnotation = exception.getClass().getAnnotation(ExceptionResponseStatus.class);
        return statusAnnotation != null ? statusAnnotation.value() : Response.Status.INTERNAL_SERVER_ERROR;
    }
}
