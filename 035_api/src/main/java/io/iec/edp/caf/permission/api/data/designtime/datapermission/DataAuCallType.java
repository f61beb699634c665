/*
 * Integer-coded call mode for data authorization, Assign (0) or Control (1), which Jackson writes
 * as that number and reads back through forValue.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum DataAuCallType {
    /**
     * 赋值
     */
    Assign(0),
    /**
     * 控制
     */
    Control(1);

    private int intValue;

    private DataAuCallType(int value) {
        this.intValue = value;
    }

    public int getNum() {
        return this.intValue;
    }

    @JsonCreator
    public static DataAuCallType forValue(Integer value) {
        // Scans both constants, so an input of 1 returns Control and any number other than 0 or 1
        // returns null.
        for (DataAuCallType state : DataAuCallType.values()) {
            if (state.getNum() == value) {
                return state;
            }
        }
        return null;
    }

    @JsonValue
    public Integer toValue() {
        // Always matches its own constant, so Control is written as 1.
        for (DataAuCallType state : DataAuCallType.values()) {
            if (state.getNum() == this.getNum()) {
                return state.getNum();
            }
        }
        return null;
    }
}
