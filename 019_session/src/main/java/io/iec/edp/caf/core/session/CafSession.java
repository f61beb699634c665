/*
 * Holds the identity of a signed-in caller fixed at construction (tenant, user id, code and name,
 * language, session type) on top of the base session's id and creation time, plus a mutable string
 * map for extra items.
 */
package io.iec.edp.caf.core.session;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;

/**
 * A signed-in session: who (tenant, user), in which language and of which kind, plus free items
 * keyed by {@link SessionReservedKeyCollection}.
 */
public abstract class CafSession extends Session {
    private final Integer tenantId;
    private final String userId;
    private final String userCode;
    private final String userName;
    private final String language;
    private final SessionType sessionType;
    /**
     * Created empty with the session and never replaced; getItems hands out this same map, so
     * entries put through it are seen by every holder of the session.
     */
    private final HashMap<String, String> items = new HashMap<>();

    protected CafSession(String sessionId, ZonedDateTime creationTime, Integer tenantId, String userId, String userCode,
                         String userName, String language, SessionType sessionType) {
        super(sessionId, creationTime);
        this.tenantId = tenantId;
        this.userId = userId;
        this.userCode = userCode;
        this.userName = userName;
        this.language = language;
        this.sessionType = sessionType;
    }

    public Integer getTenantId() {
        return this.tenantId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getLanguage() {
        return this.language;
    }

    public SessionType getSessionType() {
        return this.sessionType;
    }

    public Map<String, String> getItems() {
        return this.items;
    }
}
