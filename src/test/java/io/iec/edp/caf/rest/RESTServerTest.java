/*
 * Starts the application together with ProbeConfig, which registers an extra RESTEndpoint wrapping
 * ItemService, and checks over HTTP that both that endpoint and the program's database-objects
 * endpoint are served under /api. Requests for the probe resource cover each outcome: a plain
 * result, a RESTServiceException turned into a 400 error body, an IllegalStateException turned
 * into a 500 body with a Message, and an unmatched path that returns 404.
 */
package io.iec.edp.caf.rest;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.rest.exception.ErrorDescription;
import io.iec.edp.caf.rest.exception.ExceptionResponseStatus;
import io.iec.edp.caf.rest.exception.RESTServiceException;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Every RESTEndpoint bean is served by CXF under /api/&lt;its path&gt; (the database-objects endpoint of the program,
 * and one defined here), and a service's exception comes back as the mapper's error body (the program holds no
 * RESTServiceException subclass, so the resource defined here throws one).
 */
@SpringBootTest(classes = {CafBootApplication.class, RESTServerTest.ProbeConfig.class},
        webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "caf-security.general.white-list=/api/runtime/**")
class RESTServerTest {
    private static final String BASE = "/api/runtime/probe/v1.0/items";

    @Autowired
    private TestRestTemplate http;

    @Test
    void endpointIsServedAndErrorsUseTheMapperBody() {
        ResponseEntity<List> dbos = http.getForEntity("/api/runtime/sys/v1.0/database-objects", List.class);
        assertEquals(200, dbos.getStatusCodeValue());

        ResponseEntity<Map> ok = http.getForEntity(BASE + "/a1", Map.class);
        assertEquals(200, ok.getStatusCodeValue());
        assertEquals("a1", ok.getBody().get("id"));

        ResponseEntity<String> notFound = http.getForEntity(BASE + "/missing", String.class);
        assertEquals(400, notFound.getStatusCodeValue());
        // The code is the exception's base code plus the description's serial number, 40000 + 7 =
        // 40007, and params holds the requested id.
        assertEquals("{\"code\": 40007,\"error\": \"bad_item\",\"error_description\": \"no such item\",\"params\": [\"missing\"]}",
                notFound.getBody());

        ResponseEntity<Map> failed = http.getForEntity(BASE + "/broken", Map.class);
        assertEquals(500, failed.getStatusCodeValue());
        // An exception that is not a RESTServiceException gives 500 with its message under
        // "Message".
        assertEquals("item store broken", failed.getBody().get("Message"));

        // No resource method matches a deeper path, so it gets 404.
        assertEquals(404, http.getForEntity(BASE + "/a1/no/such/path", String.class).getStatusCodeValue());
    }

    @Configuration
    static class ProbeConfig {
        @Bean
        public RESTEndpoint probeEndpoint() {
            // The endpoint path has no /api prefix; it is served under /api, as BASE shows.
            return new RESTEndpoint("/runtime/probe/v1.0/items", new ItemService());
        }
    }

    // With "/" as the class path, the endpoint's own path is the only prefix in front of the
    // method's path.
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    public static class ItemService {
        @GET
        @Path("/{id}")
        public Map<String, String> get(@PathParam("id") String id) throws BadItemException {
            if ("missing".equals(id))
                throw new BadItemException(id);
            if ("broken".equals(id))
                throw new IllegalStateException("item store broken");
            return Collections.singletonMap("id", id);
        }
    }

    // The annotation sets the status for this exception, 400 here.
    @ExceptionResponseStatus(Response.Status.BAD_REQUEST)
    static class BadItemException extends RESTServiceException {
        BadItemException(String id) {
            // Base code 40000 and error key "bad_item"; the id becomes the single param in the
            // error body.
            super(40000, "bad_item", new ErrorDescription() {
                public int getSerialNumber() { return 7; }
                public String getMessage() { return "no such item"; }
            }, id);
        }
    }
}
