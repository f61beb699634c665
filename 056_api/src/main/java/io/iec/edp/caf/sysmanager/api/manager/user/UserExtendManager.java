package io.iec.edp.caf.sysmanager.api.manager.user;

import io.iec.edp.caf.sysmanager.api.data.user.UserExtend;

/**
 * Extension data can be found by user id, mobile phone or email, but it is deleted by user id
 * only.
 */
public interface UserExtendManager {
    /**
     * 根据 userId 获取扩展信息
     *
     * @param userId 用户 id
     * @return 扩展信息
     */
    UserExtend getExtendByUserId(String userId);

    /**
     * 根据手机号获取扩展信息
     *
     * @param mobilePhone 手机号
     * @return 扩展信息
     */
    UserExtend getExtendByMobilePhone(String mobilePhone);

    /**
     * 根据邮箱获取扩展信息
     *
     * @param email 邮箱
     * @return 扩展信息
     */
    UserExtend getExtendByEmail(String email);

    /**
     * 添加用户扩展信息
     *
     * @param userExtend 用户扩展信息
     * @return 扩展信息
     */
    UserExtend addUserExtend(UserExtend userExtend);

    /**
     * 更新用户扩展信息
     *
     * @param userExtend 用户扩展信息
     * @return 扩展信息
     */
    UserExtend modifyUserExtend(UserExtend userExtend);

    /**
     * 根据 userId 删除用户扩展信息
     *
     * @param userId 用户 id
     */
    void deleteExtendByUserId(String userId);
}
