package io.iec.edp.caf.sysmanager.api.manager.group;

import io.iec.edp.caf.sysmanager.api.common.TreeFilter;
import io.iec.edp.caf.sysmanager.api.data.group.PositionGroup;

import java.util.List;

/**
 * Position groups are filtered with TreeFilter, the same filter type used by the role group, user
 * group and system org managers. Add and modify both return a group.
 */
public interface PosGroupManager {
    /**
     * 根据 id 获取岗位分组
     * @param id 岗位分组 Id
     * @return 岗位分组数据
     */
    PositionGroup getGroupById(String id);

    /**
     * 获取所有岗位分组
     * @return 岗位分组列表
     */
    List<PositionGroup> getAllGroups();


    /**
     * 根据 filter 筛选岗位分组
     * @param filter 岗位分组筛选器
     * @return 岗位分组列表
     */
    List<PositionGroup> getGroupsByFilter(TreeFilter filter);

    /**
     * 添加岗位分组
     * @param group 岗位分组数据
     */
    PositionGroup addGroup(PositionGroup group);

    /**
     * 更新岗位分组
     * @param group 岗位分组数据
     */
    PositionGroup modifyGroup(PositionGroup group);

    /**
     * 根据 Id 删除岗位分组
     *
     * @param id 岗位分组 Id
     */
    void deleteById(String id);
}
