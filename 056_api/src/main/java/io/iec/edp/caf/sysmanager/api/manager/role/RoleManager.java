/*
 * Declares role storage: lookup by id, single and bulk add, change, delete and a full list. A
 * RoleFilter query returns one RolePageData result.
 */
package io.iec.edp.caf.sysmanager.api.manager.role;

import io.iec.edp.caf.sysmanager.api.data.role.Role;
import io.iec.edp.caf.sysmanager.api.data.role.RoleFilter;
import io.iec.edp.caf.sysmanager.api.data.role.RolePageData;

import java.util.List;

public interface RoleManager {

    Role getRole(String id);

    Role addRole(Role gspRole);

    /**
     * The bulk add returns string ids rather than Role objects.
     */
    List<String> addRoles(List<Role> gspRoles);

    void deleteRole(String id);

    void modifyRole(Role gspRole);

    RolePageData getRolesByFilter(RoleFilter filter);

    List<Role> getRoles();
}
