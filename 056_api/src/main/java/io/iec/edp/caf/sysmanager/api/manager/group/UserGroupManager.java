/*
 * Declares lookup, listing, add, change and delete of user groups. A group is found by string id,
 * or through a TreeFilter when filtering.
 */
package io.iec.edp.caf.sysmanager.api.manager.group;

import io.iec.edp.caf.sysmanager.api.common.TreeFilter;
import io.iec.edp.caf.sysmanager.api.data.group.UserGroup;

import java.util.List;

public interface UserGroupManager {
    UserGroup getGroupById(String id);

    List<UserGroup> getAllGroups();

    List<UserGroup> getGroupsByFilter(TreeFilter filter);

    /**
     * Both add and change hand back a UserGroup rather than nothing.
     */
    UserGroup addGroup(UserGroup group);

    UserGroup modifyGroup(UserGroup group);

    void deleteById(String id);
}
