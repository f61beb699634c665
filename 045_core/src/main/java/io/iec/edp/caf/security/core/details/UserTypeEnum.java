package io.iec.edp.caf.security.core.details;

/**
 * 用户类型
 *
 */
public enum UserTypeEnum {

    /**
     * 用户，指普通使用者
     */
    PERSON,

    /**
     * 服务
     */
    SERVICE;

}
