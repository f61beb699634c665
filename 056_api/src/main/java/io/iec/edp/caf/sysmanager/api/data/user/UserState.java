/*
 * Enum of user statuses, each carrying an integer code. Jackson writes a constant as its code
 * through toValue and reads a code back through forValue.
 */
package io.iec.edp.caf.sysmanager.api.data.user;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum UserState {
    //停用为0，启用为1，删除为2
    stop(0),using(1),deleted(2)
    ;
    private final Integer num;
    UserState(Integer num) {
        this.num = num;
    }
    public Integer getNum() {
        return num;
    }

    //导入时的枚举处理方法
    @JsonCreator
    public static UserState forValue(Integer value) {
        // Linear search by code; an unknown code such as 7, or null, returns null instead of
        // throwing.
        for (UserState state : UserState.values()) {
            if (state.getNum().equals(value)) {
                return state;
            }
        }
        return null;
    }

    @JsonValue
    public Integer toValue() {
        // The loop always finds this constant itself, so the result equals getNum() and the final
        // null is never reached.
        for (UserState state : UserState.values()) {
            if (state.getNum().equals(this.getNum())) {
                return state.getNum();
            }
        }
        return null;
    }
}
