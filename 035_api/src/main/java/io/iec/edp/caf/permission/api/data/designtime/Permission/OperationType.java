/*
 * Encodes operation kinds as integer codes for JSON. Jackson maps a number to a constant through
 * forValue and writes a constant back through toValue.
 */
package io.iec.edp.caf.permission.api.data.designtime.Permission;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum OperationType {
    Group(0),
    OperationObject(1),
    BusinessObject(99)
    ;

    private Integer num;

    /**
     * Takes a primitive int that is boxed into the Integer field, so the equals comparisons below
     * compare values.
     */
    private OperationType(int num){
        this.num = num;
    }

    public Integer getNum() {
        return num;
    }

    /**
     * Returns the constant whose code matches, for example 99 gives BusinessObject, and returns
     * null for an unknown code or null.
     */
    @JsonCreator
	public static OperationType forValue(Integer value) {
		for (OperationType positionType : values()) {
			if (positionType.getNum().equals(value)) {
				return positionType;
			}
		}
		return null;
	}

	/**
	 * Returns this constant's own code, the same value as getNum().
	 */
	@JsonValue
	public Integer toValue() {
		for (OperationType value : values()) {
			if (value.getNum().equals(this.getNum())) {
				return value.getNum();
			}
		}
		return null;
	}

}
