/*
 * Drives an InMemoryBizContextManager through create, update, fetch, expiry, destroy and
 * destroy-by-session, giving it a fixed backend session and two builders. The builders map a
 * context class to a factory, so asking for a class without a builder fails. The session supplier
 * gives each new context its session id. Children read values put on their root, and destroying a
 * root removes its children as well.
 */
package io.iec.edp.caf.core.context;

import io.iec.edp.caf.core.session.CafBackendSession;
import io.iec.edp.caf.core.session.Session;
import org.junit.jupiter.api.Test;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The business-context lifecycle with the in-memory manager of the Compact edition.
 */
class InMemoryBizContextManagerTest {

    /**
     * Context with a random id, the current time and the caller's expiration policy. The test
     * passes null, and such a context is reported as not expired.
     */
    static class Ctx extends BizContext<Session> {
        Ctx(Session parent, BizContextExpirationPolicy policy) {
            super(UUID.randomUUID().toString(), ZonedDateTime.now(), parent, policy);
        }
    }

    /**
     * Its policy always answers expired, so isExpired follows the policy rather than time.
     */
    static class ExpiredCtx extends BizContext<Session> {
        ExpiredCtx(Session parent) {
            super(UUID.randomUUID().toString(), ZonedDateTime.now(), parent, new BizContextExpirationPolicy() {
                public boolean isExpired() {
                    return true;
                }
            });
        }
    }

    /**
     * Wraps a class and a factory as a BizContextBuilder. The requested class must have a builder,
     * as the BizContext.class case below shows.
     */
    static <C extends BizContext> BizContextBuilder<C> builder(Class<C> type, java.util.function.Function<Session, C> f) {
        return new BizContextBuilder<C>() {
            public Class<C> getContextType() {
                return type;
            }

            public C build(Session parent) {
                return f.apply(parent);
            }
        };
    }

    @Test
    void lifecycleInMemory() throws Exception {
        CafBackendSession session = new CafBackendSession("s1", ZonedDateTime.now(), 1, "u", "c", "n", "en");
        // The supplier returns the same session each time, so every context here belongs to s1.
        BizContextManager manager = new InMemoryBizContextManager(() -> session,
                List.of(builder(Ctx.class, p -> new Ctx(p, null)), builder(ExpiredCtx.class, ExpiredCtx::new)));

        Ctx root = manager.createRootContext(Ctx.class);
        root.put("k", "root");
        // update clears the change flag that put set.
        manager.update(root);
        assertFalse(root.getItemsChanged());
        Ctx child = manager.createContextUnder(Ctx.class, root);
        assertEquals("s1", child.getSessionId());
        assertEquals("root", manager.fetch(child.getId()).get("k"));
        assertFalse(manager.isExpired(child.getId()));
        // Even a context created a moment ago counts as expired when its policy says so.
        assertTrue(manager.isExpired(manager.createRootContext(ExpiredCtx.class).getId()), "policy decides");

        assertThrows(BizContextNotFoundException.class, () -> manager.createContextUnder(Ctx.class, "no-such"));
        // Builders exist only for the two subclasses, not for BizContext itself.
        assertThrows(BizContextBuilderNotFoundException.class, () -> manager.createRootContext(BizContext.class));

        manager.destroy(root.getId());
        // Only the root was destroyed, yet the child's id is gone too.
        assertThrows(BizContextNotFoundException.class, () -> manager.fetch(child.getId()), "destroy cascades");

        Ctx other = manager.createRootContext(Ctx.class);
        manager.destroyBySession("s1");
        assertThrows(BizContextNotFoundException.class, () -> manager.fetch(other.getId()));
        // A context that no longer exists is reported as expired instead of raising not-found.
        assertTrue(manager.isExpired(other.getId()));
    }
}
