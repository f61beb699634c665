/*
 * Enumerates four hierarchy kinds, each bound to an integer from 0 to 3 that Jackson uses as the
 * JSON form in both directions.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum HierarchicalType {
    Undefined(0),
    Parent(1),
    Path(2),
    ParentAndPath(3);

    private Integer num;

    private HierarchicalType(Integer num) {
        this.num = num;
    }

    public Integer getNum() {
        return this.num;
    }

    /**
     * Searches the constants linearly by number. Any unmatched value, including null, returns null
     * instead of throwing.
     */
    @JsonCreator
    public static HierarchicalType forValue(Integer value) {

        for (HierarchicalType state : HierarchicalType.values()) {

            if (state.getNum().equals(value)) {
                return state;
            }

        }

        return null;
    }

    /**
     * Each constant matches itself in the loop, so this yields its own number; for example, Path
     * gives 2.
     */
    @JsonValue

    public Integer toValue() {

        for (HierarchicalType state : HierarchicalType.values()) {

            if (state.getNum().equals(this.getNum())) {
                return state.getNum();
            }

        }

        return null;
    }
}
