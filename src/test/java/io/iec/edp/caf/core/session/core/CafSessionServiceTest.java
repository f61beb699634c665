/*
 * Creates a backend session through ICafSessionService, reads it back, updates its items, binds it
 * to the current thread, and then deletes it. Each step is checked against what the service
 * returns. findById gives a different object from the one create returned, so a change to a
 * fetched session is stored only through update. A second case expects asking for a web session to
 * fail.
 */
package io.iec.edp.caf.core.session.core;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.core.session.CafSession;
import io.iec.edp.caf.core.session.ICafSessionService;
import io.iec.edp.caf.core.session.SessionType;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.HashMap;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Backend sessions through ICafSessionService, stored in the program's Spring Session repository.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CafSessionServiceTest {
    @Autowired
    private ICafSessionService sessionService;

    @Test
    void backendSessionLifecycle() {
        HashMap<String, String> items = new HashMap<>();
        items.put("k1", "v1");
        // Tenant 7, user u1, language en and item k1 are read back below.
        CafSession created = sessionService.create(7, "u1", "code1", "User One", "en", items, SessionType.backend);

        CafSession found = sessionService.findById(created.getId());
        // A different instance from the one create returned.
        assertNotSame(created, found);
        assertEquals(7, found.getTenantId());
        assertEquals("u1", found.getUserId());
        assertEquals("en", found.getLanguage());
        assertEquals(SessionType.backend, found.getSessionType());
        assertEquals("v1", found.getItems().get("k1"));
        assertFalse(sessionService.isExpired(created.getId()));

        // Changing the fetched copy alone is not enough. update writes it back, and the next
        // findById must show k2.
        found.getItems().put("k2", "v2");
        sessionService.update(found);
        assertEquals("v2", sessionService.findById(created.getId()).getItems().get("k2"));

        // Binds the session to the thread by id. purge runs in finally so the session does not
        // stay on this thread for later tests.
        CAFSessionThreadHolder.setCurrentSession(created.getId());
        try {
            assertEquals(created.getId(), CAFSessionThreadHolder.getCurrentSession().getId());
        } finally {
            CAFSessionThreadHolder.purge();
        }

        sessionService.deleteById(created.getId());
        assertNull(sessionService.findById(created.getId()));
        // A deleted session reads as null and counts as expired.
        assertTrue(sessionService.isExpired(created.getId()));
        // Updating a session that no longer exists throws.
        assertThrows(RuntimeException.class, () -> sessionService.update(found));
    }

    @Test
    void onlyBackendSessionsAreCreated() {
        // The web session type is rejected.
        assertThrows(RuntimeException.class,
                () -> sessionService.create(1, "u1", "en", new HashMap<>(), SessionType.web));
    }
}
