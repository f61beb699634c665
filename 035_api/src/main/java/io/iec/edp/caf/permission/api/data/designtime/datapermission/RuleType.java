/*
 * Enumerates rule item types, each tied to an integer that Jackson uses as its JSON form, and
 * resolves integers back to constants by scanning all values.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 规则条目的类型
 */
public enum RuleType {
	UnDefine(0),
	Tree(1),
    Common(2);

    private final Integer num;

    RuleType(Integer num) {
        this.num = num;
    }

    private Integer getNum() {
        return num;
    }

    @JsonCreator
    public static RuleType forValue(Integer value) {
        for (RuleType state :
              RuleType.values()) {
            // Integer equals compares values, so a null or unmatched input such as 3 falls through
            // to the null return.
            if (state.getNum().equals(value)) {
                return state;
            }
        }

        return null;
    }

    @JsonValue
    public Integer toValue() {
        // The scan always matches this constant itself, so Tree yields 1.
        for (RuleType state :
              RuleType.values()) {
            if (state.getNum().equals(getNum())) {
                return state.getNum();
            }
        }

        return null;
    }
}
