package io.iec.edp.caf.security.core.authentication;

import java.io.Serializable;

/**
 * Who was authenticated: an id and its category. Kept in the login state and in the web session, hence Serializable.
 */
public class CafSecurityPrincipal implements Serializable {

    private final String id;
    private final Category category;

    public CafSecurityPrincipal(String id, Category category) {
        this.id = id;
        this.category = category;
    }

    public String getId() {
        return this.id;
    }

    public Category getCategory() {
        return this.category;
    }

    @Override
    public String toString() {
        return "CafSecurityPrincipal(id=" + this.id + ", category=" + this.category + ")";
    }

    public enum Category {
        USER
    }
}
