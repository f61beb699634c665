/*
 * Lists or deletes the AuthorizationOp rows that belong to one authorization id.
 */
package io.iec.edp.caf.permission.designtime.core.data.datapermission;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthorizationOp;

import java.util.List;

/**
 * (AuthAuthorizationOp)表数据库访问层
 *
 */
public interface AuthorizationOpRepository extends DataRepository<AuthorizationOp, String> {
    /**
     * Removes all operations of the authorization at once, because no per-operation delete is
     * declared here.
     */
    void deleteByAuthorizationId(String authorizationId);

    List<AuthorizationOp> findAllByAuthorizationId(String authorizationId);
}
