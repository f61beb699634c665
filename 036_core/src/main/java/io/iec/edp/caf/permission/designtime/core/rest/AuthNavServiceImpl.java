/*
 * Implements the AuthNav REST contract by forwarding getAll to the AuthNavManager passed to the
 * constructor, and returns the manager's list unchanged for the JAX-RS layer to serialize as JSON.
 */
package io.iec.edp.caf.permission.designtime.core.rest;

import io.iec.edp.caf.permission.api.data.designtime.AuthNav;
import io.iec.edp.caf.permission.api.manager.designtime.AuthNavManager;

import java.util.List;

public class AuthNavServiceImpl implements AuthNavService {
    private AuthNavManager authNavManager;

    public AuthNavServiceImpl(AuthNavManager authNavManager) { this.authNavManager = authNavManager; }

    /**
     * 获取全部索引
     *
     * @return 列表
     */
    @Override
    public List<AuthNav> getAll() {
        return authNavManager.getAll();
    }
    

    
}
