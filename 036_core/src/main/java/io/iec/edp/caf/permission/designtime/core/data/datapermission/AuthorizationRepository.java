/*
 * Checks Authorization codes for uniqueness across all rows, or across all rows but one id when
 * updating.
 */
package io.iec.edp.caf.permission.designtime.core.data.datapermission;

import io.iec.caf.data.jpa.repository.CafJpaRepository;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.Authorization;

/**
 * (AuthAuthorization)表数据库访问层
 *
 */
public interface AuthorizationRepository extends CafJpaRepository<Authorization, String> {

    /**
     * True if any row already holds this code.
     */
    Boolean existsByCode(String code);

    Boolean existsByCodeAndIdNot(String code, String id);
}
