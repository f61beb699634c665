/*
 * Encodes data-rule scopes as integer codes that Jackson reads through forValue and writes through
 * toValue, so JSON carries 0, 1, 2 or 99 instead of the names.
 */
package io.iec.edp.caf.permission.api.data.assigntime.penum;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum DataRuleType {
    Self(0),
    SelfAndAllChildren(1),
    Multi(2),
    None(99)
    ;

    private Integer num;

	private DataRuleType(Integer num) {
		this.num = num;
	}


	public Integer getNum() {
		return num;
	}

	/**
	 * A code with no constant, such as 3, or a null yields null.
	 */
	@JsonCreator
	public static DataRuleType forValue(Integer value) {
		for (DataRuleType type : values()) {
			if (type.getNum().equals(value)) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Always finds this constant itself, so it returns its own code, for example 99 for None.
	 */
	@JsonValue
	public Integer toValue() {
		for (DataRuleType value : values()) {
			if (value.getNum().equals(this.getNum())) {
				return value.getNum();
			}
		}
		return null;
	}
}
