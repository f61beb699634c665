package io.iec.edp.caf.permission.api.manager.runtime;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.RefObject;

import java.util.List;

/**
 * 全局分配信息处理
 *
 */
public interface AllAuthManager {
    /**
     * 用户是否拥有全局分配权限
     * 规则：用户拥有某岗位的全局分配权限，需要岗位还必须存在于当前组织中
     *
     * @param authorizationId
     * @param userId
     * @param authField
     * @return
     */
    Boolean isUserHasAllAuthNoGroup(String authorizationId, String userId, String authField);

    /**
     * 根据组织获取其拥有全局权限的岗位集合列表（某条数据在组织中是否存在由前端判断）
     *
     * @param authField
     * @param dicAuthPos
     * @return
     */
    List<String> isHasOrgPosAllAuth(String authField, RefObject<List<String>> dicAuthPos);

    /**
     * 根据用户获取其拥有全局权限的岗位集合列表（某条数据在用户组织岗位关联中是否存在由前端判断）
     *
     * @param userId
     * @return
     */
    List<String> isHasGeneralPosAllAuth(String userId);
}
