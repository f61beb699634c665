/*
 * Fetches the ReAssign row for one authorization and authorization field.
 */
package io.iec.edp.caf.permission.designtime.core.data.datapermission.ReAssign;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.datepermission.designtime.api.data.ReAssign;

/**
 * (ReAssign)表数据库访问层
 *
 */

public interface ReAssignRepositiory extends DataRepository<ReAssign, String> {
    /**
     * Returns a single entity rather than a list, so the pair should match at most one row.
     */
    ReAssign findByAuthorizationIdAndAuthfieldId(String authrizationId, String authfiledId);

}
