package io.iec.edp.caf.sysmanager.api.manager.user;

import io.iec.edp.caf.sysmanager.api.common.CommonFilter;
import io.iec.edp.caf.sysmanager.api.data.user.User;
import io.iec.edp.caf.sysmanager.api.data.user.UserPageData;

import java.util.List;

/**
 * 用户管理
 */
public interface UserManager {

    /**
     * The filtered query returns paged data; getUsers returns an unpaged list.
     */
    UserPageData getUsersByFilter(CommonFilter filter);
    List<User> getUsers();

    /**
     * Use this when the full user is needed. getUserBasicInfo leaves out role and position data.
     */
    User getUser(String userId);

    /**
     * User基本信息不会获取有关Role、Position等信息，获取完整的User请用getUser
     *
     * @param userId userId
     * @return User基本信息
     */
    User getUserBasicInfo(String userId);

    User addUser(User user);

    User modifyUser(User user);

    void deleteUser(String userId);

    /**
     * id 与 code 中必输一项
     * @param code Code
     * @param codeType 登录凭证类型
     * @param userId UserId
     * @return 用户
     */
    User getUserByCode(String code, Integer codeType, String userId, String tenantId, String locales);

}
