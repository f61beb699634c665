package io.iec.edp.caf.datepermission.designtime.api.manager;

import io.iec.edp.caf.datepermission.designtime.api.data.ReAssign;

import java.util.List;

/**
 * @program: 转派权限管理器
 */
public interface ReAssignManager {
    /**
     * 根据被赋权限主体ID和赋权主体ID判断是否赋权
     *
     * @param assignUserID
     * @param assignedUserID
     * @return
     */
    Boolean getReAssign(String assignUserID, String assignedUserID);

    /**
     * 根据被赋权限主体ID和赋权主体ID 获取赋权Bo
     *
     * @param assignUserID
     * @param assignedUserID
     * @return
     */
    ReAssign getReAssignObj(String assignUserID, String assignedUserID);

    /**
     * 取全部记录
     *
     * @return
     */
    List<ReAssign> getAll();
}
