package io.iec.edp.caf.sysmanager.api.manager.role;

import io.iec.edp.caf.sysmanager.api.common.SysAssResultPackage;
import io.iec.edp.caf.sysmanager.api.common.SysObjectBase;

import java.util.List;

/**
 * Declares the link between roles and operations. Updates take a SysAssResultPackage keyed by
 * operation or by role, and deletes clear one side's links by id.
 */
public interface RoleOpManager {

    void modifyByOperationId(SysAssResultPackage resultPackage);

    void modifyByRoleId(SysAssResultPackage resultPackage);

    void deleteByRoleId(String roleId);

    void deleteByOperationId(String operationId);

    List<String> getOpIdsByRole(String roleId);

    List<String> getRoleIdsByOperation(String opId);

    /**
     * Reads return either plain ids or SysObjectBase entries. Both sides share that generic type
     * rather than a dedicated one.
     */
    List<SysObjectBase> getOpsByRole(String roleId);

    List<SysObjectBase> getRolesByOperation(String opId);
}
