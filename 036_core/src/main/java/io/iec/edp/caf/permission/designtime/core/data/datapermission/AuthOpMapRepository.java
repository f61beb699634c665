/*
 * Deletes AuthOpMap rows, either all rows of one authorization or the one row for an
 * authorization, operation and function-operation triple.
 */
package io.iec.edp.caf.permission.designtime.core.data.datapermission;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpMap;

public interface AuthOpMapRepository extends DataRepository<AuthOpMap, String>
{
    void deleteByAuthorizationId(String authorizationId);

    /**
     * All three ids must match.
     */
    void deleteByAuthorizationIdAndAuthOpIdAndFuncOpId(String authorizationId,String authOpId,String funcOpId);
}
