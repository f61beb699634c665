/*
 * Identical to its parent in data and behavior; only its distinct class lets support(Class) tell
 * form logins apart.
 */
package io.iec.edp.caf.security.core.authentication;

public class CafHttpFormCredentials extends CafHttpBasicCredentials {

    public CafHttpFormCredentials(String username, String password) {
        super(username, password);
    }

    public CafHttpFormCredentials(String username, String password, String tenantId) {
        super(username, password, tenantId);
    }
}
