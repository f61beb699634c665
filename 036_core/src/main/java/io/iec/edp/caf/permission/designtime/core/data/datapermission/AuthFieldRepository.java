/*
 * Checks AuthField codes for uniqueness and lists fields by their global flag or their
 * data-control flag.
 */
package io.iec.edp.caf.permission.designtime.core.data.datapermission;

import io.iec.caf.data.jpa.repository.CafJpaRepository;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;

import java.util.List;

/**
 * (AuthField)表数据库访问层
 *
 */
public interface AuthFieldRepository extends CafJpaRepository<AuthField, String> {
    Boolean existsByCode(String code);

    /**
     * The given id is excluded, so updating record "a" while keeping its own code "X" returns
     * false, where existsByCode("X") returns true.
     */
    Boolean existsByCodeAndIdNot(String code, String id);

    List<AuthField> findAllByIsGlobal(Boolean isGlobal);

    /**
     * The filter is on auDataControl.
     */
    List<AuthField> findAllByAuDataControl(Boolean auDataControl);
}
