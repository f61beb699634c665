package io.iec.edp.caf.permission.designtime.core.data;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.permission.api.data.designtime.AuthNav;

/**
 * (AuthNav)表数据库访问层
 *
 */
public interface AuthNavRepository extends DataRepository<AuthNav, String> {

}
