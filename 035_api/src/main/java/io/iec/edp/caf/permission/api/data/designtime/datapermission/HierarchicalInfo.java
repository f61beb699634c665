/*
 * Holds the names of the columns used for a hierarchy (path, parent key, parent, layer, detail
 * flag and sort order) together with an integer path length. It extends DeepClone and adds
 * property accessors, a toString, and value equality over its own seven fields. pathLength starts
 * at 4, and every name field starts null until a setter or a binder fills it.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import io.iec.edp.caf.permission.api.data.common.DeepClone;

public class HierarchicalInfo extends DeepClone {
    private String pathField;
    /**
     * Defaults to 4. setPathLength stores any int as given, including zero or negative values.
     */
    private int pathLength = 4;
    private String parentKeyField;
    private String parentField;
    private String layerField;
    private String isDetailField;
    private String sortOrderField;

    public String getPathField() {
        return this.pathField;
    }

    public int getPathLength() {
        return this.pathLength;
    }

    public String getParentKeyField() {
        return this.parentKeyField;
    }

    public String getParentField() {
        return this.parentField;
    }

    public String getLayerField() {
        return this.layerField;
    }

    public String getIsDetailField() {
        return this.isDetailField;
    }

    public String getSortOrderField() {
        return this.sortOrderField;
    }

    public void setPathField(String pathField) {
        this.pathField = pathField;
    }

    public void setPathLength(int pathLength) {
        this.pathLength = pathLength;
    }

    public void setParentKeyField(String parentKeyField) {
        this.parentKeyField = parentKeyField;
    }

    public void setParentField(String parentField) {
        this.parentField = parentField;
    }

    public void setLayerField(String layerField) {
        this.layerField = layerField;
    }

    public void setIsDetailField(String isDetailField) {
        this.isDetailField = isDetailField;
    }

    public void setSortOrderField(String sortOrderField) {
        this.sortOrderField = sortOrderField;
    }

    /**
     * Prints the seven fields declared here in declaration order, without any inherited state.
     */
    public String toString() {
        return "HierarchicalInfo(pathField=" + this.getPathField() + ", pathLength=" + this.getPathLength() + ", parentKeyField=" + this.getParentKeyField() + ", parentField=" + this.getParentField() + ", layerField=" + this.getLayerField() + ", isDetailField=" + this.getIsDetailField() + ", sortOrderField=" + this.getSortOrderField() + ")";
    }

    /**
     * Compares pathLength as an int with != and the six name fields null-safely. super.equals is
     * not called, so only the fields declared here decide.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HierarchicalInfo)) return false;
        final HierarchicalInfo other = (HierarchicalInfo) o;
        // The other side's canEqual keeps equality symmetric when a subclass overrides canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$pathField = this.getPathField();
        final Object other$pathField = other.getPathField();
        if (this$pathField == null ? other$pathField != null : !this$pathField.equals(other$pathField)) return false;
        if (this.getPathLength() != other.getPathLength()) return false;
        final Object this$parentKeyField = this.getParentKeyField();
        final Object other$parentKeyField = other.getParentKeyField();
        if (this$parentKeyField == null ? other$parentKeyField != null : !this$parentKeyField.equals(other$parentKeyField)) return false;
        final Object this$parentField = this.getParentField();
        final Object other$parentField = other.getParentField();
        if (this$parentField == null ? other$parentField != null : !this$parentField.equals(other$parentField)) return false;
        final Object this$layerField = this.getLayerField();
        final Object other$layerField = other.getLayerField();
        if (this$layerField == null ? other$layerField != null : !this$layerField.equals(other$layerField)) return false;
        final Object this$isDetailField = this.getIsDetailField();
        final Object other$isDetailField = other.getIsDetailField();
        if (this$isDetailField == null ? other$isDetailField != null : !this$isDetailField.equals(other$isDetailField)) return false;
        final Object this$sortOrderField = this.getSortOrderField();
        final Object other$sortOrderField = other.getSortOrderField();
        if (this$sortOrderField == null ? other$sortOrderField != null : !this$sortOrderField.equals(other$sortOrderField)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof HierarchicalInfo;
    }

    /**
     * Adds the int pathLength directly and each string's hash, or 43 for null, in the same order
     * as equals. With all names null and the default length: 1*59+43 = 102, then 102*59+4 = 6022,
     * then 6022*59+43 = 355341, so two default instances always share a hash.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $pathField = this.getPathField();
        result = result * PRIME + ($pathField == null ? 43 : $pathField.hashCode());
        result = result * PRIME + this.getPathLength();
        final Object $parentKeyField = this.getParentKeyField();
        result = result * PRIME + ($parentKeyField == null ? 43 : $parentKeyField.hashCode());
        final Object $parentField = this.getParentField();
        result = result * PRIME + ($parentField == null ? 43 : $parentField.hashCode());
        final Object $layerField = this.getLayerField();
        result = result * PRIME + ($layerField == null ? 43 : $layerField.hashCode());
        final Object $isDetailField = this.getIsDetailField();
        result = result * PRIME + ($isDetailField == null ? 43 : $isDetailField.hashCode());
        final Object $sortOrderField = this.getSortOrderField();
        result = result * PRIME + ($sortOrderField == null ? 43 : $sortOrderField.hashCode());
        return result;
    }
}
