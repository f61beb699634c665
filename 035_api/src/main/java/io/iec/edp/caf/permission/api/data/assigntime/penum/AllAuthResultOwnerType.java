/*
 * Gives each kind of result owner an integer code and uses that code as its JSON form. Jackson
 * calls forValue when reading a number and toValue when writing, so only the codes travel in JSON.
 */
package io.iec.edp.caf.permission.api.data.assigntime.penum;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum AllAuthResultOwnerType {
    OrgPos(0),
    GeneralPos(1),
    User(2),
    ;

    private Integer num;

    private AllAuthResultOwnerType(Integer num) {
        this.num = num;
    }


    public Integer getNum() {
        return num;
    }

    /**
     * Scans the constants for a matching code, so 2 gives User; an unknown code or null gives null
     * rather than an exception.
     */
    @JsonCreator
    public static AllAuthResultOwnerType forValue(Integer value) {
        for (AllAuthResultOwnerType type : values()) {
            if (type.getNum().equals(value)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Loops until a constant's code equals this constant's own code, which always happens at this
     * constant, so the result equals getNum(), for example 1 for GeneralPos.
     */
    @JsonValue
    public Integer toValue() {
        for (AllAuthResultOwnerType value : values()) {
            if (value.getNum().equals(this.getNum())) {
                return value.getNum();
            }
        }
        return null;
    }

}
