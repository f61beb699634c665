/*
 * Supplies the preset administrator identities as lookup tables built on demand: role by index,
 * group code to group type, group type to role, and a list of group types. Each call returns a new
 * mutable collection, so a caller may change its copy without affecting others. All four tables
 * follow one ordering: system, security, audit, business.
 */
package io.iec.edp.caf.sys.security.api.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *安全公共接口,包括安全管理员预置身份信息
**/

public class SecurityCommonSet {
	
    /**
     * Index 0 to 3 follows that ordering, e.g. 1 gives "SECADMINROLE".
     */
    public static Map<Integer, String> getRootRole() {
        Map<Integer, String> rootRole=new HashMap<>(4);
        rootRole.put(0, "SYSADMINROLE");
        rootRole.put(1, "SECADMINROLE");
        rootRole.put(2, "AUDITADMINROLE");
        rootRole.put(3, "BIZADMINROLE");
        return rootRole;
    }

    /**
     * Chained with getRootRoleByGroup, a group code resolves to a role: "0002" gives
     * "TYPE_SECADMIN", then "SECADMINROLE".
     */
    public static Map<String, String> getRootGroup() {
        Map<String, String> rootGroup = new HashMap<>(4);
        rootGroup.put("0001", "TYPE_SYSADMIN");
        rootGroup.put("0002", "TYPE_SECADMIN");
        rootGroup.put("0003", "TYPE_AUDITADMIN");
        rootGroup.put("0004", "TYPE_BIZADMIN");
        return rootGroup;
    }

    public static Map<String, String> getRootRoleByGroup() {
        Map<String, String> rootRoleByGroup = new HashMap<>(4);
        rootRoleByGroup.put("TYPE_SYSADMIN", "SYSADMINROLE");
        rootRoleByGroup.put("TYPE_SECADMIN", "SECADMINROLE");
        rootRoleByGroup.put("TYPE_AUDITADMIN", "AUDITADMINROLE");
        rootRoleByGroup.put("TYPE_BIZADMIN", "BIZADMINROLE");
        return rootRoleByGroup;
    }

    /**
     * Unlike the maps, this ArrayList keeps insertion order.
     */
    public static List<String> getGroupsByGroup() {
        List<String> groups = new ArrayList<>();
        groups.add("TYPE_SYSADMIN");
        groups.add("TYPE_SECADMIN");
        groups.add("TYPE_AUDITADMIN");
        groups.add("TYPE_BIZADMIN");
        return groups;
    }


}
