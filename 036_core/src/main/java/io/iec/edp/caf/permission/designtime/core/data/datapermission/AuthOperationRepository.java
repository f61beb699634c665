package io.iec.edp.caf.permission.designtime.core.data.datapermission;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOperation;

/**
 * (AuthAuthOperation)表数据库访问层
 *
 */
public interface AuthOperationRepository extends DataRepository<AuthOperation, String> {

}
