package io.iec.edp.caf.sysmanager.api.manager.user;

import io.iec.edp.caf.sysmanager.api.common.UserPosOrgPackage;
import io.iec.edp.caf.sysmanager.api.data.user.User;
import io.iec.edp.caf.sysmanager.api.data.user.UserPosOrg;

import java.util.List;

import org.springframework.lang.Nullable;

/**
 * Each entry relates a user, a position and an organisation. Bulk deletes work by user or by
 * position. Only subOrgId may be null in the user lookup.
 */
public interface UserPosOrgManager {
    /**
     * 根据 positionId 获取 userPosOrg 信息
     *
     * @param positionId 岗位Id
     * @return UserPosOrg列表
     */
    List<UserPosOrg> getUserPosOrgByPosId(String positionId);

    /**
     * 根据 userId 获取 userPosOrg 信息
     *
     * @param userId 用户Id
     * @return UserPosOrg列表
     */
    List<UserPosOrg> getUserPosOrgByUserId(String userId);

    /**
     * 根据 positionId、orgId、subOrgId 获取用户列表
     *
     * @param positionId 岗位Id
     * @param orgId      组织Id
     * @param subOrgId   下级组织Id
     * @return 用户[]
     */
    List<User> getUsersByPositionAndOrg(String positionId, String orgId, @Nullable String subOrgId);

    /**
     * 根据 userPosOrgPackage 更新 userPosOrg
     *
     * @param userPosOrgPackage userPosOrg包
     */
    void modifyUserPosOrg(UserPosOrgPackage userPosOrgPackage);

    /**
     * 根据 userId 删除该用户的所有岗位与组织关系
     *
     * @param userId 用户id
     */
    void deleteUserAllPosAndOrg(String userId);

    /**
     * 根据 positionId 删除该岗位的所有用户与组织关系
     *
     * @param positionId 岗位id
     */
    void deletePosAllUserAndOrg(String positionId);


}
