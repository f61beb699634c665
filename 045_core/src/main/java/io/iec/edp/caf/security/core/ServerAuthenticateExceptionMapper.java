/*
 * JAX-RS exception mapper that turns a ServerAuthenticateException into a JSON response whose body
 * is toJsonString() and whose status comes from the exception class's ExceptionResponseStatus.
 */
package io.iec.edp.caf.security.core;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

public class ServerAuthenticateExceptionMapper implements ExceptionMapper<ServerAuthenticateException> {
    @Context
    HttpHeaders headers;

    @Override
    public Response toResponse(ServerAuthenticateException exception) {
        return Response.status(parseStatusCode(exception))
                .entity(exception.toJsonString())
                .type(MediaType.APPLICATION_JSON_TYPE)
                .encoding("UTF-8")
                .build();
    }

    private Response.Status parseStatusCode(ServerAuthenticateException exception) {
        // Only the runtime class is checked, and the annotation is not @Inherited, so an
        // unannotated subclass of an annotated exception falls back to 500.
        ExceptionResponseStatus statusAnnotation=exception.getClass().getAnnotation(ExceptionResponseStatus.class);
        return statusAnnotation!=null ? statusAnnotation.value() : Response.Status.INTERNAL_SERVER_ERROR;
    }
}
