/*
 * Lists the kinds of authorization field, each tied to an integer code. Jackson writes a constant
 * as its code through toValue and reads a code back through forValue.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 授权字段类型
 */
public enum AuthFieldType {
    /**
     * 普通分组字段
     */
    Group(0),

    /**
     * 关联Object授权
     */
    Object(1),

    /**
     * 导航属性
     */
    NavObject(99);
    private Integer IntegerValue;

    private AuthFieldType(Integer value) {
        IntegerValue = value;
    }

    public Integer getNum() {
        return this.IntegerValue;
    }

    @JsonCreator
    public static AuthFieldType forValue(Integer value) {
        // Linear scan over the constants by equals; an unmatched code such as 5, or null, returns
        // null rather than throwing.
        for (AuthFieldType state : values()) {
            if (state.getNum().equals(value)) {
                return state;
            }
        }
        // 默认无状态
        return null;
    }

    @JsonValue
    public Integer toValue() {
        // The scan matches this constant itself, so NavObject yields 99.
        for (AuthFieldType state : values()) {
            if (state.getNum().equals(this.getNum())) {
                return state.getNum();
            }
        }
        return null;
    }
}
