/*
 * Enumerates the kinds of owner, each tied to a fixed integer code from 0 to 4.
 */
package io.iec.edp.caf.sysmanager.api.common;

public enum OwnerType {

    /**
     * 角色
     */
    Role(0),

    /**
     * 岗位
     */
    Position(1),

    /**
     * 用户
     */
    User(2),

    /**
     * 机构
     */
    SysOrganization(3),

    /**
     * 操作
     */
    Operation(4);

    /**
     * Codes differ from SysObjectType, where User is 0 and Role is 2.
     */
    private final Integer num;

    private OwnerType(final Integer level) {
        this.num = level;
    }

    public Integer getNum() {
        return this.num;
    }

}
