/*
 * Answers the AuthOperation list request through an AuthOpManager kept in a final field that the
 * constructor sets once, and returns the manager's list unchanged.
 */
package io.iec.edp.caf.permission.designtime.core.rest.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOperation;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthOpManager;

import java.util.List;

public class AuthOperationServiceImpl implements AuthOperationService {
    private final AuthOpManager authOpManager;

    public AuthOperationServiceImpl(AuthOpManager authOpManager) {
        this.authOpManager = authOpManager;
    }

    @Override
    public List<AuthOperation> getAll() {
        return authOpManager.getAll();
    }
}
