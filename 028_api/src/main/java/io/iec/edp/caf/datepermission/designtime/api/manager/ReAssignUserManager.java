package io.iec.edp.caf.datepermission.designtime.api.manager;

import io.iec.edp.caf.datepermission.designtime.api.data.ReAssignUser;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;

import java.util.List;

/**
 * 转派用户服务
 */
@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "reassignUser")
public interface ReAssignUserManager{
    /**
     * 判断某个ReAssign是否存在
     * @param reAssignUser
     * @return
     */
    Boolean getReAssignUser(@RpcParam(paramName = "reAssignUser") ReAssignUser reAssignUser);

    /**
     * ReAssignUser是否存在，存在则更新否则新增ReAssignUser
     * @param reAssignUserInfo
     * @param userIds
     * @param opType
     */
    void modify(@RpcParam(paramName = "reAssignUserInfo") ReAssignUser reAssignUserInfo, @RpcParam(paramName = "userIds") List<String> userIds, @RpcParam(paramName = "opType") Integer opType);

    /**
     * 新增ReAssignUser
     * @param reAssignUserInfo
     */
    void add(@RpcParam(paramName = "reAssignUserInfo") ReAssignUser reAssignUserInfo);
}
