/*
 * Starts the application with lazy initialization and checks, through the registrar, that the
 * database-objects endpoint is not registered before any request, is served with 200 on the first
 * GET through the /api prefix and counts as registered for a sub-path afterwards, while an unknown
 * path still gets 404.
 */
package io.iec.edp.caf.rest;

import io.iec.edp.caf.boot.CafBootApplication;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * REST endpoints with spring.main.lazy-initialization=true: no endpoint is served at start; the context filter has the registrar
 * serve the endpoint of a request path on its first request.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"caf-security.general.white-list=/api/runtime/**", "spring.main.lazy-initialization=true"})
class RESTLazyStartTest {
    // The registrar is asked about paths without the /api prefix, which only the HTTP requests
    // add.
    private static final String PATH = "/runtime/sys/v1.0/database-objects";

    @Autowired
    private TestRestTemplate http;
    @Autowired
    private RESTEndpointRegistrar registrar;

    @Test
    void endpointIsServedOnItsFirstRequest() {
        assertFalse(registrar.isRegistered(PATH));
        ResponseEntity<List> dbos = http.getForEntity("/api" + PATH, List.class);
        assertEquals(200, dbos.getStatusCodeValue());
        // After the first request a sub-path under the endpoint also reports as registered.
        assertTrue(registrar.isRegistered(PATH + "/x1"));
        assertEquals(404, http.getForEntity("/api/runtime/sys/v1.0/no-such-endpoint", String.class).getStatusCodeValue());
    }
}
