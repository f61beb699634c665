/*
 * Gives AuthLogicObj code-uniqueness checks, both for creating records and for updating an
 * existing one.
 */
package io.iec.edp.caf.permission.designtime.core.data.datapermission;

import io.iec.caf.data.jpa.repository.CafJpaRepository;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthLogicObj;

/**
 * (AuthLogicObj)表数据库访问层
 *
 */
public interface AuthLogicRepository extends CafJpaRepository<AuthLogicObj, String> {
    Boolean existsByCode(String code);

    /**
     * The row with this id is ignored, so a record never clashes with itself.
     */
    Boolean existsByCodeAndIdNot(String code, String id);
}
