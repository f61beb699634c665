package io.iec.edp.caf.permission.api.manager.runtime;

import io.iec.edp.caf.permission.api.data.designtime.Permission.UserOpCache;

import java.util.List;

/**
 * 清除当前用户操作code缓存
 *
 */
public interface UserOpCacheManager {
    /**
     * 添加当前用户操作code缓存
     *
     * @param userOpCache
     */
    UserOpCache add(String userOpCache);

    /**
     * 删除当前用户操作code缓存
     *
     * @param userId
     */
    void remove(String userId);

    /**
     * 清空当前用户操作code缓存
     */
    void removeAll();

    /**
     * 删除指定用户集合操作code缓存
     *
     * @param userIds
     */
    void removeByIds(List<String> userIds);

    /**
     * 修改当前用户操作code缓存
     *
     * @param userOpCache
     */
    UserOpCache modify(String userOpCache);

    /**
     * 获取当前用户操作code缓存版本号
     *
     * @param userId
     */
    String getVersion(String userId);
}
