/*
 * Builds, stores, links and removes business contexts held in local maps. A context is made by the
 * builder registered for its exact class, tagged with the current session's id, stored by its own
 * id and recorded under its parent, so destroying a parent can cascade to its children and ending
 * a session destroys the contexts created in it. Listeners are kept per context type name in lists
 * whose positions serve as registration ids.
 */
package io.iec.edp.caf.core.context;

import io.iec.edp.caf.core.session.ICurrentSessionManager;
import io.iec.edp.caf.core.session.Session;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps business contexts in this process (Compact edition): contexts by id, child ids by parent
 * id and context ids by session id.
 */
public class InMemoryBizContextManager implements BizContextManager {

    private static final Logger log = LoggerFactory.getLogger(InMemoryBizContextManager.class);

    private final ICurrentSessionManager currentSessionManager;
    /**
     * Keyed by the exact class each builder reports; a later builder for the same class replaces
     * an earlier one, and a subclass does not find its parent's builder.
     */
    private final Map<Class<? extends BizContext>, BizContextBuilder> buildersMap = new ConcurrentHashMap<>();
    /**
     * Lists indexed by registration position; unregistered slots are nulled, never removed, so
     * positions inside issued ids stay valid.
     */
    private final Map<String, List<BizContextListener>> listenersMap = new ConcurrentHashMap<>();
    private final Map<String, BizContext> contexts = new ConcurrentHashMap<>();
    /**
     * Parent id to the ids of contexts created directly under it.
     */
    private final Map<String, Set<String>> children = new ConcurrentHashMap<>();
    /**
     * Session id to the ids of contexts created while that session was current.
     */
    private final Map<String, Set<String>> sessions = new ConcurrentHashMap<>();

    public InMemoryBizContextManager(ICurrentSessionManager manager, List<BizContextBuilder> builders) {
        this.currentSessionManager = manager;
        if (builders != null) {
            builders.forEach(b -> this.buildersMap.put(b.getContextType(), b));
        }
    }

    public <C extends BizContext> C createRootContext(Class<C> contextType) throws BizContextBuilderNotFoundException {
        return this.buildNewContext(contextType, null);
    }

    public <C extends BizContext> C createContextUnder(Class<C> contextType, String parentId)
        throws BizContextNotFoundException, BizContextBuilderNotFoundException {
        // A null, empty or unknown parent id fails before any builder is looked up, so nothing is
        // created under a destroyed parent.
        if (parentId == null || parentId.isEmpty() || !this.contexts.containsKey(parentId)) {
            throw new BizContextNotFoundException();
        }
        return this.buildNewContext(contextType, this.contexts.get(parentId));
    }

    public <C extends BizContext> C createContextUnder(Class<C> contextType, BizContext parent)
        throws BizContextNotFoundException, BizContextBuilderNotFoundException {
        return this.createContextUnder(contextType, parent.getId());
    }

    public <C extends BizContext> C fetch(Class<C> contextType, String contextId) throws BizContextNotFoundException {
        return (C) this.fetch(contextId);
    }

    public BizContext fetch(String contextId) throws BizContextNotFoundException {
        // A null id is treated like an unknown one, since ConcurrentHashMap.get rejects null keys.
        BizContext context = contextId == null ? null : this.contexts.get(contextId);
        if (context == null) {
            throw new BizContextNotFoundException();
        }
        return context;
    }

    public Class<? extends BizContext> deduce(String contextId) throws BizContextNotFoundException {
        return this.fetch(contextId).getClass();
    }

    public void update(BizContext context) {
        if (context == null) {
            return;
        }
        // Clearing the flag first means BizContextUpdateService skips this context until its items
        // change again.
        context.setItemsChanged(false);
        // Only a context that is still held is replaced.
        this.contexts.computeIfPresent(context.getId(), (k, v) -> context);
    }

    public <C extends BizContext> String register(Class<C> contextType, BizContextListener<C> listener) {
        String contextTypeName = contextType.getCanonicalName();
        // computeIfAbsent creates each type's list once, so concurrent registrations for one type
        // share it and lock on the same object.
        List<BizContextListener> listeners = this.listenersMap.computeIfAbsent(contextTypeName, k -> new ArrayList<>());
        int index;
        synchronized (listeners) {
            listeners.add(listener);
            index = listeners.size() - 1;
        }
        // The id is Base64 of type name, colon and position, e.g. the first listener of
        // a.b.MyContext is encoded from a.b.MyContext:0.
        return Base64.getEncoder().encodeToString(
            (contextTypeName + ":" + index).getBytes(StandardCharsets.UTF_8));
    }

    public void unRegister(String registrationId) {
        String[] decodedRegistration = new String(Base64.getDecoder().decode(registrationId), StandardCharsets.UTF_8).split(":");
        // A canonical class name has no colon, so a well-formed id splits into exactly two parts;
        // anything else is ignored.
        if (decodedRegistration.length != 2) {
            return;
        }
        List<BizContextListener> listeners = this.listenersMap.get(decodedRegistration[0]);
        int index = Integer.parseInt(decodedRegistration[1]);
        if (listeners == null || index < 0) {
            return;
        }
        synchronized (listeners) {
            if (index < listeners.size()) {
                // Nulling instead of removing keeps later ids pointing at their own listeners:
                // removing position 1 of three would shift the listener at 2 to 1 and its id would
                // miss.
                listeners.set(index, null);
            }
        }
    }

    public <C extends BizContext> void unRegister(Class<C> contextType, BizContextListener<C> listener) {
        List<BizContextListener> listeners = this.listenersMap.get(contextType.getCanonicalName());
        if (listeners != null) {
            synchronized (listeners) {
                // indexOf compares with equals and finds the first match only, so a listener
                // registered twice keeps its second slot.
                int index = listeners.indexOf(listener);
                if (index >= 0) {
                    listeners.set(index, null);
                }
            }
        }
    }

    public void destroyBySession(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) {
            return;
        }
        // Removing the session entry first hands the whole id set to this loop; a failure on one
        // context is logged and the rest are still destroyed.
        Set<String> ids = this.sessions.remove(sessionId);
        if (ids != null) {
            for (String id : ids) {
                try {
                    this.destroy(id, true);
                } catch (Exception ex) {
                    log.error(ex.getMessage(), ex);
                }
            }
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
        Set<String> childIds = this.children.remove(contextId);
        // The child set is taken out before recursing, and a null cascade counts as true; with
        // false the children stay stored but are no longer linked to this parent. An unknown id
        // simply does nothing.
        if (childIds != null && !Boolean.FALSE.equals(cascade)) {
            for (String child : childIds) {
                this.destroy(child, cascade);
            }
        }
        this.contexts.remove(contextId);
    }

    public void destroy(BizContext context, Boolean cascade) throws BizContextNotFoundException {
        this.destroy(context.getId(), cascade);
    }

    public boolean isExpired(String contextId) {
        BizContext context = contextId == null ? null : this.contexts.get(contextId);
        if (context == null) {
            // An unknown or null id counts as expired; a held context without an expiration policy
            // never expires.
            return true;
        }
        return context.getExpirationPolicy() != null && context.getExpirationPolicy().isExpired();
    }

    private <C extends BizContext> C buildNewContext(Class<C> contextType, Session parent) throws BizContextBuilderNotFoundException {
        BizContextBuilder builder = this.buildersMap.get(contextType);
        if (builder == null) {
            throw new BizContextBuilderNotFoundException();
        }
        C context;
        try {
            context = (C) builder.build(parent);
        } catch (ClassCastException ex) {
            log.error("Failed to build context of type: {}. Please check the context builder: {}.",
                contextType.getCanonicalName(), builder.getClass().getCanonicalName());
            return null;
        }
        // Only a context built while a session is current is tagged and indexed for
        // destroyBySession.
        Session session = this.currentSessionManager.getCurrentSession();
        if (session != null) {
            context.setSessionId(session.getId());
            this.sessions.computeIfAbsent(session.getId(), k -> ConcurrentHashMap.newKeySet()).add(context.getId());
        }
        // Stored before it is linked to its parent, so fetch and createContextUnder find it as
        // soon as it is returned.
        this.contexts.put(context.getId(), context);
        if (parent != null) {
            this.children.computeIfAbsent(parent.getId(), k -> ConcurrentHashMap.newKeySet()).add(context.getId());
        }
        return context;
    }
}
