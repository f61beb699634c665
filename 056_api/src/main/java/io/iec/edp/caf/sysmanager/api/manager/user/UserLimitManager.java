package io.iec.edp.caf.sysmanager.api.manager.user;

import io.iec.edp.caf.sysmanager.api.data.user.UserLimit;
import io.iec.edp.caf.sysmanager.api.data.user.UserState;

/**
 * A limit can be found by its own id or by login code. Lock and state changes take a user id
 * instead of a limit id, and the lock flag is a boxed Boolean.
 */
public interface UserLimitManager {
    /**
     * 添加用户连接限制
     *
     * @param userLimit 用户连接限制
     * @return 已添加的用户连接信息
     */
    UserLimit addUserLimit(UserLimit userLimit);

    /**
     * 删除用户连接限制
     *
     * @param id 用户连接限制 id
     */
    void deleteUserLimit(String id);

    /**
     * 根据用户登录凭证获取用户连接限制
     *
     * @param userCode 用户登录凭证
     * @return 用户连接限制
     */
    UserLimit getUserLimitByCode(String userCode);

    /**
     * 根据 id 获取用户连接限制
     *
     * @param id 用户连接限制的 id
     * @return 用户连接限制
     */
    UserLimit getUserLimitById(String id);

    /**
     * 更新用户连接限制
     *
     * @param userLimit 用户连接限制
     * @return 用户连接限制
     */
    UserLimit modifyUserLimit(UserLimit userLimit);

    /**
     * 更新用户锁定状态
     *
     * @param userId 用户 id
     * @param isLock 是否锁定用户
     */
    void modifyUserLock(String userId, Boolean isLock);

    /**
     * 更新用户状态
     *
     * @param userId    userId
     * @param userState 用户状态
     */
    void modifyUserState(String userId, UserState userState);
}
