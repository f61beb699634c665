/*
 * Enum of user kinds, each with an integer code. Jackson serializes a constant as its code with
 * toValue and maps an incoming code back with forValue.
 */
package io.iec.edp.caf.sysmanager.api.data.user;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum UserType {
    /**
     * 管理员
     */
    adminRoot(0),
    /**
     * 机器人
     */
    robot(1),
    /**
     * 匿名用户
     */
    anonyous(2),
    /**
     * 内部（系统用户）
     */
    inner(3),
    /**
     * 外部（租户用户）
     */
    outer(4),
    /**
     * 其它
     */
    other(5);

    /**
     * The codes follow declaration order, from 0 to 5.
     */
    private final Integer num;

    UserType(Integer num) {
        this.num = num;
    }

    public Integer getNum() {
        return num;
    }

    //导入时的枚举处理方法
    @JsonCreator
    public static UserType forValue(Integer value) {
        // Scans all constants for an equal code; for example, 3 gives inner, while 9 or null gives
        // null.
        for (UserType state : UserType.values()) {
            if (state.getNum().equals(value)) {
                return state;
            }
        }
        return null;
    }

    @JsonValue
    public Integer toValue() {
        // This constant always matches itself, so the method returns getNum() and never reaches
        // the null.
        for (UserType state : UserType.values()) {
            if (state.getNum().equals(this.getNum())) {
                return state.getNum();
            }
        }
        return null;
    }
}
