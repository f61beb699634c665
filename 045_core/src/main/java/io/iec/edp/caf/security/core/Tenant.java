package io.iec.edp.caf.security.core;

import java.util.Map;

/**
 * A tenant of a client-side {@link Profile}, read from a loosely typed map.
 */
public class Tenant {
    private final String id;

    public Tenant(Map<String, Object> details) {
        Object idValue = details.get("id");
        this.id = idValue == null ? null : idValue.toString();
    }

    public String getId() {
        return id;
    }
}
