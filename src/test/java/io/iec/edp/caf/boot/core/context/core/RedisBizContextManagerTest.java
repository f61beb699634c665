/*
 * Drives the Redis-backed BizContextManager directly, outside HTTP, with a session bound to the
 * test thread. One test walks through creation, update, a child context, fetch, deduce, expiry and
 * cascading destroy. It then deletes the session and polls until the remaining context is gone.
 * The other test checks that a type without a builder is refused; Builders supplies the only
 * builder, for TestBizContext.
 */
package io.iec.edp.caf.boot.core.context.core;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.boot.context.ContextTestSupport;
import io.iec.edp.caf.boot.context.ContextTestSupport.TestBizContext;
import io.iec.edp.caf.core.context.BizContext;
import io.iec.edp.caf.core.context.BizContextBuilderNotFoundException;
import io.iec.edp.caf.core.context.BizContextManager;
import io.iec.edp.caf.core.context.BizContextNotFoundException;
import io.iec.edp.caf.core.session.CafSession;
import io.iec.edp.caf.core.session.ICafSessionService;
import io.iec.edp.caf.core.session.SessionType;
import io.iec.edp.caf.core.session.core.CAFSessionThreadHolder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.HashMap;

import static org.junit.jupiter.api.Assertions.*;

/**
 * In the program (Standard edition, Redis): business-context lifecycle and clean-up when the session ends.
 */
@SpringBootTest(classes = {CafBootApplication.class, ContextTestSupport.Builders.class},
        webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        ContextTestSupport.USERS + "ctxuser.id=u-ctx", ContextTestSupport.USERS + "ctxuser.secret=ctx123",
        ContextTestSupport.USERS + "ctxuser.full-name=Context User",
        ContextTestSupport.USERS + "ctxuser.default-tenant-id=7", ContextTestSupport.USERS + "ctxuser.tenant-ids[0]=7",
        "event-configurations.event-listener-configurations[0].name=FilterInvokeEventManager",
        "event-configurations.event-listener-configurations[0].listeners[0].name=recorder",
        "event-configurations.event-listener-configurations[0].listeners[0].implClassName="
                + "io.iec.edp.caf.boot.context.ContextTestSupport$Recorder"})
class RedisBizContextManagerTest {
    @Autowired
    BizContextManager manager;
    @Autowired
    ICafSessionService sessions;

    @AfterEach
    void unbind() {
        // The session is bound to the thread, and purging it keeps it from leaking into later
        // tests on the same thread.
        CAFSessionThreadHolder.purge();
    }

    @Test
    void lifecycleInRedisAndDestroyWhenSessionEnds() throws Exception {
        assertInstanceOf(RedisBizContextManager.class, manager);
        CafSession session = sessions.create(7, "u1", "c1", "User", "en", new HashMap<>(), SessionType.backend);
        // Contexts created from here on attach to this session, as the child's session id shows.
        CAFSessionThreadHolder.setCurrentSession(session);

        TestBizContext root = manager.createRootContext(TestBizContext.class);
        root.put("k", "root");
        // update writes the item to Redis, where the fetch below reads it through the child's
        // parent chain.
        manager.update(root);
        TestBizContext child = manager.createContextUnder(TestBizContext.class, root.getId());
        assertEquals(session.getId(), child.getSessionId());

        BizContext fetched = manager.fetch(child.getId());
        // fetch returns a new object built from Redis, not the instance created above.
        assertNotSame(child, fetched);
        assertEquals("root", fetched.get("k"), "parent chain loaded from Redis");
        assertEquals(TestBizContext.class, manager.deduce(child.getId()));
        assertFalse(manager.isExpired(child.getId()));

        // After the root is destroyed, its child can no longer be fetched and is reported expired.
        manager.destroy(root.getId());
        assertThrows(BizContextNotFoundException.class, () -> manager.fetch(child.getId()), "destroy cascades");
        assertTrue(manager.isExpired(child.getId()));

        // Created while the session is still bound and alive, so its only route to removal is the
        // session ending.
        TestBizContext other = manager.createRootContext(TestBizContext.class);
        sessions.deleteById(session.getId());
        // Clean-up after the session ends is not immediate, so fetch is retried every 100 ms for
        // up to 10 s until it throws.
        long deadline = System.currentTimeMillis() + 10000;
        boolean gone = false;
        while (!gone && System.currentTimeMillis() < deadline) {
            try {
                manager.fetch(other.getId());
                // Sleeps only while the context still exists; the exception ends the loop.
                Thread.sleep(100);
            } catch (BizContextNotFoundException e) {
                gone = true;
            }
        }
        assertTrue(gone, "contexts of an ended session are destroyed");
    }

    @Test
    void contextTypeWithoutBuilderIsRefused() {
        assertThrows(BizContextBuilderNotFoundException.class, () -> manager.createRootContext(BizContext.class));
    }
}
