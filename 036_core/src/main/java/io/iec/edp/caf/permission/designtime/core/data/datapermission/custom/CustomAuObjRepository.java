package io.iec.edp.caf.permission.designtime.core.data.datapermission.custom;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.datepermission.designtime.api.data.CustomAuObj;

/**
 * (CustomAuObj)表Respository。
 *
 */

public interface CustomAuObjRepository extends DataRepository<CustomAuObj, String> {
}
