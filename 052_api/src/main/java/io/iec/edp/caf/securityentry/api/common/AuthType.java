/*
 * Maps the two authorization kinds to the integer codes 0 and 1 and uses those codes as their JSON
 * form: Jackson writes a constant as its number through toValue and reads a number back through
 * forValue.
 */
package io.iec.edp.caf.securityentry.api.common;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum AuthType {
    Auth(0),
    Func(1);

    private Integer num;

    AuthType(final Integer num) {
        this.num = num;
    }

    public Integer getNum() {
        return this.num;
    }

    @JsonCreator
    public static AuthType forValue(Integer value) {
        for (AuthType state : values()) {
            if (state.getNum().equals(value)) {
                return state;
            }
        }
        // An unmatched or null input yields null rather than an exception.
        return null;
    }

    @JsonValue
    public Integer toValue() {
        for (AuthType state : values()) {
            if (state.getNum().equals(this.getNum())) {
                return state.getNum();
            }
        }
        return null;
    }
}
