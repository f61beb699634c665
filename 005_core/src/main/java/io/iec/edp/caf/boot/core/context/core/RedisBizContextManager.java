/*
 * Stores business contexts in Redis as values under a prefixed key, creates them through per-type
 * builders, and links them to parents and sessions through Redis sets. Creation finds the builder,
 * stamps the current session id, and save writes the value plus membership in the parent's "p:"
 * set and the session's "s:" set. Loading reads the value and, when asked, walks parent ids to
 * reattach parent objects in memory; both write paths detach the parent first so it is not
 * serialized with the child. Destroy walks the "p:" sets depth-first, and session deletion drives
 * it through the "s:" set. Listener registrations live only in memory.
 */
package io.iec.edp.caf.boot.core.context.core;

import io.iec.edp.caf.core.context.BizContext;
import io.iec.edp.caf.core.context.BizContextBuilder;
import io.iec.edp.caf.core.context.BizContextBuilderNotFoundException;
import io.iec.edp.caf.core.context.BizContextListener;
import io.iec.edp.caf.core.context.BizContextManager;
import io.iec.edp.caf.core.context.BizContextNotFoundException;
import io.iec.edp.caf.core.session.ICafSessionService;
import io.iec.edp.caf.core.session.ICurrentSessionManager;
import io.iec.edp.caf.core.session.Session;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;

public class RedisBizContextManager implements BizContextManager {

    private static final Logger log = LoggerFactory.getLogger(RedisBizContextManager.class);

    private static final String CTX_HASH_KEY_PREFIX = "caf:bzctx:";

    private static final String CTX_DATA_KEY = "data";

    private final ICurrentSessionManager currentWebSessionManager;
    private final ICafSessionService sessionService;

    /**
     * Holds one builder per context type, matched by exact class in buildNewContext, so a subclass
     * without its own builder is not found.
     */
    private final Map<Class<? extends BizContext>, BizContextBuilder> buildersMap = new ConcurrentHashMap<>();
    /**
     * Keyed by canonical type name; unregistering nulls a slot instead of removing it, so indexes
     * handed out by register stay valid.
     */
    private final Map<String, List<BizContextListener>> listenersMap = new ConcurrentHashMap<>();
    private final RedisTemplate redisTemplate;

    public RedisBizContextManager(final ICurrentSessionManager manager, final ICafSessionService sessionService,
        final List<BizContextBuilder> builders, final RedisTemplate redisTemplate) {
        this.currentWebSessionManager = manager;
        this.sessionService = sessionService;
        if (builders != null && builders.size() > 0) {
            builders.forEach(b -> {
                // A later builder for the same type replaces the earlier one.
                BizContextBuilder builder = this.buildersMap.put(b.getContextType(), b);
            });
        }
        this.redisTemplate = redisTemplate;
    }

    @SneakyThrows(BizContextNotFoundException.class)
    public <C extends BizContext> C createRootContext(Class<C> contextType)
        throws BizContextBuilderNotFoundException {

        // A null parent with the check skipped builds a root, so the not-found exception declared
        // by buildNewContext cannot arise here.
        return this.buildNewContext(contextType, null, true);
    }

    public <C extends BizContext> C createContextUnder(Class<C> contextType, String parentId)
        throws BizContextNotFoundException, BizContextBuilderNotFoundException {

        if (parentId == null || parentId.isEmpty()) {
            throw new BizContextNotFoundException();
        }
        // The parent chain is loaded so the builder receives a fully linked parent;
        // buildNewContext then reads the parent from Redis once more.
        BizContext parent = this.load(parentId, true);
        if (parent == null) {
            throw new BizContextNotFoundException();
        }
        return this.buildNewContext(contextType, parent, false);
    }

    public <C extends BizContext> C createContextUnder(Class<C> contextType, BizContext parent)
        throws BizContextNotFoundException, BizContextBuilderNotFoundException {
        return this.createContextUnder(contextType, parent.getId());
    }

    public <C extends BizContext> C fetch(Class<C> contextType, String contextId) throws BizContextNotFoundException {
        // The cast is unchecked, so a wrong contextType shows up as a ClassCastException only
        // where the caller uses the result.
        return (C) this.fetch(contextId);
    }

    public BizContext fetch(String contextId) throws BizContextNotFoundException {
        BizContext context = this.load(contextId, true);
        if (context == null) {
            throw new BizContextNotFoundException();
        }
        return context;
    }

    public Class<? extends BizContext> deduce(String contextId) throws BizContextNotFoundException {
        BizContext context = this.fetch(contextId);
        return context.getClass();
    }

    public void update(BizContext context) {

        if (context == null) {
            return;
        }

        // The parent is detached so only this context's own state is serialized, then restored for
        // the caller.
        Session oldParent = context.getParent();
        context.setParent(null);
        context.setItemsChanged(false);
        // setIfPresent writes only if the key still exists, so updating a destroyed context does
        // not recreate it.
        this.redisTemplate.opsForValue().setIfPresent(CTX_HASH_KEY_PREFIX + context.getId(), context);
        context.setParent(oldParent);
    }

    public <C extends BizContext> String register(Class<C> contextType, BizContextListener<C> listener) {

        String contextTypeName = contextType.getCanonicalName();
        // computeIfAbsent on the ConcurrentHashMap lets concurrent first registrations share one
        // list; the list itself is guarded by its own monitor.
        List<BizContextListener> listeners = this.listenersMap.computeIfAbsent(contextTypeName, k -> new ArrayList<>());
        int index;
        synchronized (listeners) {
            listeners.add(listener);
            index = listeners.size() - 1;
        }

        // The handle encodes type name and slot, e.g. the third listener for type a.B gives slot 2
        // and the Base64 of "a.B:2".
        return Base64.getEncoder().encodeToString(
            (contextTypeName + ":" + index).getBytes(StandardCharsets.UTF_8));
    }

    public void unRegister(String registrationId) {
        String[] decodedRegistration = new String(Base64.getDecoder().decode(registrationId), StandardCharsets.UTF_8).split(":");
        // Any handle that does not split into exactly two parts is ignored.
        if (decodedRegistration.length != 2) {
            return;
        }
        String contextTypeName = decodedRegistration[0];
        int index = Integer.parseInt(decodedRegistration[1]);

        List<BizContextListener> listeners = this.listenersMap.get(contextTypeName);
        if(listeners == null) {
            return;
        }
        synchronized (listeners) {
            if (index >= 0 && index < listeners.size()) {
                listeners.set(index, null);
            }
        }
    }

    public <C extends BizContext> void unRegister(Class<C> contextType, BizContextListener<C> listener) {
        String contextTypeName = contextType.getCanonicalName();
        List<BizContextListener> listeners = this.listenersMap.get(contextTypeName);
        if(listeners == null || listeners.isEmpty()) {
            return;
        }
        synchronized (listeners) {
            // indexOf uses equals and clears only the first matching slot, so a listener
            // registered twice needs two calls.
            int i = listeners.indexOf(listener);
            if (i >= 0) {
                listeners.set(i, null);
            }
        }
    }

    @Override
    public void destroyBySession(final String sessionId) {

        if (sessionId == null || sessionId.isEmpty()) {
            return;
        }
        // Key format is "caf:bzctx:s:<sessionId>", filled by save for contexts created inside a
        // web session.
        String key = CTX_HASH_KEY_PREFIX + "s:" + sessionId;
        Set<String> children = this.redisTemplate.opsForSet().members(key);
        if (children != null && children.size() > 0) {
            for (String item : children) {
                // A failure on one context is logged so the remaining contexts are still destroyed
                // before the session set is deleted.
                try {
                    this.destroy(item, true);
                } catch (Exception ex) {
                    log.error(ex.getMessage(), ex);
                }
            }

            this.redisTemplate.delete(key);
        }
    }

    public void destroy(String contextId) throws BizContextNotFoundException {
        this.destroy(contextId, true);
    }

    public void destroy(BizContext context) throws BizContextNotFoundException {
        this.destroy(context.getId());
    }

    public void destroy(String contextId, Boolean cascade) throws BizContextNotFoundException {

        if (contextId == null || contextId.isEmpty()) {
            return;
        }

        // The set "caf:bzctx:p:<id>" lists direct children written by save.
        String key = CTX_HASH_KEY_PREFIX + "p:" + contextId;
        Set<String> children = this.redisTemplate.opsForSet().members(key);
        // Only an explicit FALSE stops recursion, so a null cascade behaves like true; without
        // recursion the children's values stay in Redis while this set is deleted below.
        if (children != null && children.size() > 0 && !Boolean.FALSE.equals(cascade)) {
            for (String item : children) {
                this.destroy(item, cascade);
            }
        }
        this.redisTemplate.delete(key);
        // The context's own value is removed after its children set.
        this.redisTemplate.delete(CTX_HASH_KEY_PREFIX + contextId);
    }

    public void destroy(BizContext context, Boolean cascade) throws BizContextNotFoundException {
        this.destroy(context.getId(), cascade);
    }

    public boolean isExpired(String contextId) {
        // The parent chain is not needed here; a missing context or one without a session id
        // counts as expired.
        BizContext context = this.load(contextId, false);
        if (context == null || context.getSessionId() == null || "".equals(context.getSessionId())) {
            return true;
        }
        return this.sessionService.isExpired(context.getSessionId());
    }

    private <C extends BizContext> C buildNewContext(Class<C> contextType, Session parent, boolean skipParentCheck)
        throws BizContextBuilderNotFoundException, BizContextNotFoundException {

        // A non-root context needs a parent that still exists in Redis.
        if (!skipParentCheck && (parent == null || this.load(parent.getId(), true) == null)) {
            throw new BizContextNotFoundException();
        }

        BizContextBuilder builder = this.buildersMap.get(contextType);
        if (builder == null) {
            throw new BizContextBuilderNotFoundException();
        }

        try {
            // The builder receives the parent, null for a root; if it returns another type, the
            // cast fails, the error is logged and null is returned.
            C context = (C) builder.build(parent);
            if (this.currentWebSessionManager.getCurrentSession() != null) {
                context.setSessionId(this.currentWebSessionManager.getCurrentSession().getId());
            }
            // Saving uses the id the builder assigned, so the builder must set one or save skips
            // the write.
            this.save(context.getId(), context);
            return context;
        } catch (ClassCastException ex) {
            log.error("Failed to build context of type: {}. Please check the context builder: {}.",
                contextType.getCanonicalName(), builder.getClass().getCanonicalName());
            return null;
        }
    }

    private <C extends BizContext> C load(String id, boolean loadParent) {

        // Values live under "caf:bzctx:<id>"; the cast is unchecked.
        C context = (C) this.redisTemplate.opsForValue().get(CTX_HASH_KEY_PREFIX + id);
        if (context != null && loadParent) {
            this.recursiveLoading(context);
        }
        return context;
    }

    private void recursiveLoading(BizContext context) {

        // Recursion ends at a context with no parent id, that is, a root.
        if (context == null || context.getParentId() == null || context.getParentId().isEmpty()) {
            return;
        }

        Session parent;
        // A parent already attached is reused; otherwise it is read from Redis, and if it is
        // missing the parent stays null and recursion stops there.
        if (context.getParent() == null) {
            parent = (Session) this.redisTemplate.opsForValue().get(CTX_HASH_KEY_PREFIX + context.getParentId());
            context.setParent(parent);
        }
        // The parent is cast to BizContext to continue the walk, so every non-root parent is
        // expected to be a BizContext.
        this.recursiveLoading((BizContext) context.getParent());
    }

    private void save(String id, BizContext context) {
        if (id == null || id.isEmpty() || context == null) {
            return;
        }

        // The parent is detached during the write, as in update, so each Redis value holds only
        // its own context.
        Session oldParent = context.getParent();
        context.setParent(null);
        this.redisTemplate.opsForValue().set(CTX_HASH_KEY_PREFIX + id, context);
        context.setParent(oldParent);

        // The child id goes into the parent's "p:" set so destroy can cascade from the parent.
        if (oldParent != null) {
            this.redisTemplate.opsForSet().add(CTX_HASH_KEY_PREFIX + "p:" + oldParent.getId(), id);
        }

        // contexts may be created outside of a web session
        if (this.currentWebSessionManager.getCurrentSession() != null) {
            String sessionId = this.currentWebSessionManager.getCurrentSession().getId();
            this.redisTemplate.opsForSet().add(CTX_HASH_KEY_PREFIX + "s:" + sessionId, id);
        }
    }
}
