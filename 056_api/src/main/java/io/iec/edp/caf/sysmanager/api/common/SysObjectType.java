/*
 * Enumerates the kinds of object that access control links, each with a distinct integer code from
 * 0 to 9, and makes Jackson read and write the type as that integer rather than its name.
 */
package io.iec.edp.caf.sysmanager.api.common;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 权限控制类型 值
 *
 */

public enum SysObjectType {
    /**
     * 用户
     */
    User(0),

    /**
     * 岗位
     */
    Position(1),

    /**
     * 角色
     */
    Role(2),

    /**
     * 机构
     */
    SysOrganization(3),

    /**
     * 用户组
     */
    UserGroup(4),

    /**
     * 岗位组
     */
    PositionGroup(5),

    /**
     * 角色组
     */
    RoleGroup(6),
    /**
     * 操作
     */
    Operation(7),

    /**
     * 用户机构
     */
    UserOrganization(8),
    /**
     * 岗位组织
     */
    PositionOrganization(9);


    private final Integer num;

    SysObjectType(Integer level) {
        this.num = level;
    }

    public Integer getNum() {
        return this.num;
    }

    /**
     * Scans every constant for a matching code; an unknown code such as 10, or null, yields null
     * rather than an error.
     */
    @JsonCreator
    public static SysObjectType forValue(Integer value) {
        for (SysObjectType types : SysObjectType.values()) {
            if (types.getNum().equals(value))
                return types;
        }
        return null;
    }

    /**
     * The scan always finds this constant itself, so the result is its own code, e.g. Role
     * serializes as 2.
     */
    @JsonValue
    public Integer toValue() {
        for (SysObjectType type : SysObjectType.values()) {
            if (type.getNum().equals(this.getNum()))
                return type.getNum();
        }
        return null;
    }
}
