/*
 * Enum of the organisation kinds, each bound to an Integer code that Jackson reads and writes in
 * place of the constant name.
 */
package io.iec.edp.caf.sysmanager.api.data.org;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 组织类型数据实体
 */
public enum SysOrgType {

    /// 组织
    org(0),

    ///部门
    dept(1),

    /**
     * The lone semicolon closes the constant list so the field and methods can follow.
     */
    ;

    /**
     * 枚举够着赋值
     */
    private final Integer num;
    SysOrgType(Integer num) {
        this.num=num;
    }

    /**
     * 获取枚举值
     */
    public Integer getNum() {
        return this.num;
    }

    /**
     * Jackson uses this to deserialise; an unknown code such as 5, or null, yields null instead of
     * an exception.
     */
    @JsonCreator
    public static SysOrgType forValue(Integer value) {
        for (SysOrgType state : SysOrgType.values()) {
            if (state.getNum().equals(value)) {
                return state;
            }
        }
        return null;
    }

    /**
     * The loop always finds this constant itself, so the result is simply num.
     */
    @JsonValue
    public Integer toValue() {
        for (SysOrgType state : SysOrgType.values()) {
            if (state.getNum().equals(this.getNum())) {
                return state.getNum();
            }
        }
        return null;

    }
}
