package io.iec.edp.caf.core.session;

import java.util.HashMap;

/**
 * 会话服务
 */
public interface ICafSessionService {

    /**
     * 创建一个会话
     * @param tenantId
     * @param userId
     * @param userName
     * @param customMessage 自定义消息，String格式，对应于SessionReservedKeyCollection
     * @param sessionType 会话类型
     * @return
     */
    CafSession create(Integer tenantId, String userId, String userName,
                      HashMap<String, String> customMessage, SessionType sessionType);

    /**
     * 创建一个会话
     * @param tenantId
     * @param userId
     * @param userCode
     * @param userName
     * @param language
     * @param customMessage 自定义消息，String格式，对应于SessionReservedKeyCollection
     * @param sessionType 会话类型
     * @return
     */
    CafSession create(Integer tenantId, String userId, String userCode, String userName, String language, HashMap<String, String> customMessage,
                      SessionType sessionType);

    /**
     * 根据Id查找会话
     * @param sessionId
     * @return
     */
    CafSession findById(String sessionId);

    /**
     * 更新会话
     * @param session
     */
    void update(CafSession session);

    /**
     * 根据Id删除会话
     * @param sessionId
     */
    void deleteById(String sessionId);

    /**
     * 判断会话是否过期
     * @param sessionId
     * @return
     */
    boolean isExpired(String sessionId);
}
