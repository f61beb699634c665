/*
 * Enum of position kinds, each bound to an Integer code. Jackson uses that code instead of the
 * constant name. forValue maps a code back to its constant and gives null for an unknown code;
 * None holds code 3.
 */
package io.iec.edp.caf.sysmanager.api.data.position;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * EDP-CAF核心部件-岗位管理子系统组件-岗位类型数据实体
 */
public enum PositionType {
    /**
     * 限定组织范围岗位
     */
    OrgPos(0),
    /**
     * 通用岗位
     */
    GeneralPos(1),
    /**
     * 隐藏岗位
     */
    HideOrgPos(2),

    /**
     * 未指定
     */
    None(3);


    /**
     * Holds the integer code of each constant, fixed by its constructor.
     */
    private final Integer num;
    PositionType(Integer num) {
        this.num=num;
    }

    public Integer getNum() {
        return this.num;
    }

    /**
     * Jackson deserialises through this; a code outside 0 to 3, such as 7, or null, gives null.
     */
    @JsonCreator
    public static PositionType forValue(Integer value) {
        for (PositionType positionType : PositionType.values()) {
            if (positionType.getNum().equals(value)) {
                return positionType;
            }
        }
        return null;
    }

    /**
     * The loop always matches this constant itself, so the serialised value is its num.
     */
    @JsonValue
    public Integer toValue() {
        for (PositionType value : PositionType.values()) {
            if (value.getNum().equals(this.getNum())) {
                return value.getNum();
            }
        }
        return null;

    }
}
