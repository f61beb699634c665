/*
 * Lombok bean wrapping one filter-condition string; it can be built empty or with a condition, and
 * gets generated accessors, equality and toString.
 */
package io.iec.edp.caf.permission.util;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class GSPFilter {

    private String filterCondition;

    public GSPFilter(){
    }
    public GSPFilter(String filterCondition) {
        this.filterCondition = filterCondition;
    }
}
