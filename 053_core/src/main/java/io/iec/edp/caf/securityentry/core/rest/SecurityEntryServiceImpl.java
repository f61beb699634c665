/*
 * Thin JAX-RS adapter that forwards each REST call to the injected SecurityEntryService.
 */
package io.iec.edp.caf.securityentry.core.rest;

import io.iec.edp.caf.securityentry.api.common.AuthType;
import io.iec.edp.caf.securityentry.api.data.SecurityEntry;
import io.iec.edp.caf.securityentry.api.manager.SecurityEntryService;

/**
 * @className 实体级非空权限rest
 **/
public class SecurityEntryServiceImpl implements SecurityEntryServiceRest {

    private SecurityEntryService manager;

    public SecurityEntryServiceImpl(SecurityEntryService manager) {
        this.manager = manager;
    }

    /**
     * Sets the auth type before delegating, even though the manager sets it too. The id returned
     * by the manager is discarded, so clients get no response body.
     */
    @Override
    public void saveFuncSecurityEntry(SecurityEntry entry) {
        entry.setAuthType(AuthType.Func);
        manager.saveFuncSecurityEntry(entry);
    }

    @Override
    public void saveAuthSecurityEntry(SecurityEntry entry) {
        entry.setAuthType(AuthType.Auth);
        manager.saveAuthSecurityEntry(entry);
    }

    /**
     * Lookups pass straight through; the manager itself sets the auth type on the argument.
     */
    @Override
    public SecurityEntry getFuncSecurityEntry(SecurityEntry entry) {
        return manager.getFuncSecurityEntry(entry);
    }

    @Override
    public SecurityEntry getAuthSecurityEntry(SecurityEntry entry) {
        return manager.getAuthSecurityEntry(entry);
    }
}
