/*
 * Declares lookup, listing, add, change and delete of role groups. A group is found by string id,
 * or through a TreeFilter when filtering.
 */
package io.iec.edp.caf.sysmanager.api.manager.group;

import io.iec.edp.caf.sysmanager.api.common.TreeFilter;
import io.iec.edp.caf.sysmanager.api.data.group.RoleGroup;

import java.util.List;

public interface RoleGroupManager {
    RoleGroup getGroupById(String id);

    List<RoleGroup> getAllGroups();

    List<RoleGroup> getGroupsByFilter(TreeFilter filter);

    /**
     * Both add and change hand back a RoleGroup rather than nothing.
     */
    RoleGroup addGroup(RoleGroup group);

    RoleGroup modifyGroup(RoleGroup group);

    void deleteById(String id);
}
