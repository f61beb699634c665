/*
 * Finds AuExtend rows by type, either across all authorization objects or for one authorization
 * object and field.
 */
package io.iec.edp.caf.permission.designtime.core.data.datapermission;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuExtend;

import java.util.List;

/**
 * (AuExtend)表Respository。
 *
 */

public interface AuExtendRepository extends DataRepository<AuExtend, String> {
    List<AuExtend> findByType(String type);

    /**
     * All three arguments must match, so this is a narrower form of findByType.
     */
    List<AuExtend> findByTypeAndAuObjIdAndAuthField(String type,String auObjId,String authField);
}
