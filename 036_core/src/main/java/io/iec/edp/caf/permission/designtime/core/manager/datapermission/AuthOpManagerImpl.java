/*
 * Gives read access to authorization operations: getAll passes straight through to the
 * repository's findAll, with no caching or filtering.
 */
package io.iec.edp.caf.permission.designtime.core.manager.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOperation;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthOpManager;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthOperationRepository;

import java.util.List;

/**
 * 权限操作管理实现类
 */
public class AuthOpManagerImpl implements AuthOpManager {
    private AuthOperationRepository authOpRepo;

    public AuthOpManagerImpl(AuthOperationRepository authOpRepo) {
        this.authOpRepo = authOpRepo;
    }

    @Override
    public List<AuthOperation> getAll() {
        return authOpRepo.findAll();
    }
}
