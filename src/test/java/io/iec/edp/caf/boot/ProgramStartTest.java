/*
 * Starts the whole program on a random port and sends one anonymous /api/ request to check that
 * the security filter chain refuses it.
 */
package io.iec.edp.caf.boot;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The program starts against PostgreSQL and Redis and answers /api/ requests through its security filter chain.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ProgramStartTest {
    @Autowired
    private TestRestTemplate http;

    @Test
    void apiRequestWithoutSignInIsStoppedBySecurityChain() {
        // No credentials and no session cookie are sent, so nothing signs in before the chain
        // decides.
        ResponseEntity<String> response = http.getForEntity("/api/runtime/sys/v1.0/database-objects", String.class);
        // The refusal is expected as 403, not as 401.
        assertEquals(403, response.getStatusCodeValue());
    }
}
