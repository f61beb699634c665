/*
 * Holds one grouping setting: a by-group flag, a dimension order, two field names and a filter
 * type, read and written through hand-written accessors that Lombok's @Data leaves in place.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.FilterType;
import lombok.Data;

@Data
public class GroupInfo {

    /**
     * A wrapper Boolean, so it stays null until set; unboxing it in a condition throws if no value
     * was assigned.
     */
    private Boolean isByGroup;

    /**
     * Also a nullable wrapper, so callers that sort or compare by it must check for null first.
     */
    private Integer dimensionOrder;

    private String groupAuthfield;

    private String refElementField;

    private FilterType filterType;

    public Boolean getIsByGroup() {
        return isByGroup;
    }

    public Integer getDimensionOrder() {
        return dimensionOrder;
    }

    public String getGroupAuthfield() {
        return groupAuthfield;
    }

    public String getRefElementField() {
        return refElementField;
    }

    public FilterType getFilterType(){
        return this.filterType;
    }

    public void setIsByGroup(Boolean isByGroup) {
        this.isByGroup = isByGroup;
    }

    public void setDimensionOrder(Integer dimensionOrder) {
        this.dimensionOrder = dimensionOrder;
    }

    public void setGroupAuthfield(String groupAuthfield) {
        this.groupAuthfield = groupAuthfield;
    }

    public void setRefElementField(String refElementField) {
        this.refElementField = refElementField;
    }

    public void setFilterType(FilterType filterType){
        this.filterType = filterType;
    }
}
