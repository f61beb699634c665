/*
 * Lists or removes the AuthFieldGroup rows that belong to one authorization field.
 */
package io.iec.edp.caf.permission.designtime.core.data.datapermission;

import io.iec.edp.caf.data.orm.DataRepository;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthFieldGroup;

import java.util.List;

/**
 * (AuthFieldGroup)表数据库访问层
 *
 */
public interface AuthFieldGroupRepository extends DataRepository<AuthFieldGroup, String> {

    /**
     * The argument is a field id, matched against the entity's authField property.
     */
    List<AuthFieldGroup> findAllByAuthField(String authFieldId);

    void deleteByAuthField(String authFieldId);
}
