/*
 * Contract for credential types: a principal id and a tenant id, empty unless overridden.
 */
package io.iec.edp.caf.security.core.authentication;

import java.io.Serializable;
import java.util.Optional;

public interface CafSecurityCredentials extends Serializable {

    String getPrincipalId();

    default Optional<String> getTenantId() {
        return Optional.empty();
    }

}
