/*
 * Carries a set of table changes: columns and indexes to add, indexes and columns to change with
 * their per-column operations, and the table's naming rule, description, flags, multi-language
 * columns, primary key, name and version. It is a plain holder with no constructor logic, so every
 * list and string stays null until its setter runs and callers must check for null. equals,
 * hashCode and toString each cover all fifteen fields. canEqual lets a subclass keep itself from
 * comparing equal to plain instances.
 */
package io.iec.edp.caf.databaseobject.api.entity;

import java.util.List;

public class DboTableChangeInfo {

    /**
     * 新增列
     */
    private List<DatabaseObjectColumn> addedColumn;
    /**
     * 新增索引
     */
    private List<DatabaseObjectIndex> addedIndex;
    /**
     * 变更索引
     */
    private List<DatabaseObjectIndex> changedIndex;
    /**
     * 变更列
     */
    private List<DatabaseObjectColumn> changedColumn;
    /**
     * 列变更信息
     */
    private List<ColumnChangeOperation> changedColumnOperations;
    /**
     * 表命名规则
     */
    private DBOTableNameRule dboTableNameRule;
    /**
     * 描述信息
     */
    private String description;
    /**
     * 是否同步历史记录
     */
    private boolean isSynHis;
    /**
     * 是否使用时间戳
     */
    private boolean isUsingTimeStamp;
    /**
     * 多语言列
     */
    private List<String> newMulityLanguageColumns;
    /**
     * 主键名称
     */
    private String pkName;
    /**
     * 主键
     */
    private List<String> primaryKey;
    /**
     * 名称
     */
    private String name;
    /**
     * 是否是多语言(表)
     */
    private boolean isI18nObject;
    /**
     * 版本
     */
    private String version;

    /**
     * Returns the stored list itself rather than a copy, so a caller adding to it changes this
     * object. It is null until setAddedColumn is called.
     */
    public List<DatabaseObjectColumn> getAddedColumn() {
        return addedColumn;
    }

    public List<DatabaseObjectIndex> getAddedIndex() {
        return addedIndex;
    }

    public List<DatabaseObjectIndex> getChangedIndex() {
        return changedIndex;
    }

    public List<DatabaseObjectColumn> getChangedColumn() {
        return changedColumn;
    }

    public List<ColumnChangeOperation> getChangedColumnOperations() {
        return changedColumnOperations;
    }

    public DBOTableNameRule getDboTableNameRule() {
        return dboTableNameRule;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSynHis() {
        return isSynHis;
    }

    public boolean isUsingTimeStamp() {
        return isUsingTimeStamp;
    }

    public List<String> getNewMulityLanguageColumns() {
        return newMulityLanguageColumns;
    }

    public String getPkName() {
        return pkName;
    }

    public List<String> getPrimaryKey() {
        return primaryKey;
    }

    public String getName() {
        return name;
    }

    public boolean isI18nObject() {
        return isI18nObject;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes to
     * that list show up here and in equals and hashCode.
     */
    public void setAddedColumn(List<DatabaseObjectColumn> addedColumn) {
        this.addedColumn = addedColumn;
    }

    public void setAddedIndex(List<DatabaseObjectIndex> addedIndex) {
        this.addedIndex = addedIndex;
    }

    public void setChangedIndex(List<DatabaseObjectIndex> changedIndex) {
        this.changedIndex = changedIndex;
    }

    public void setChangedColumn(List<DatabaseObjectColumn> changedColumn) {
        this.changedColumn = changedColumn;
    }

    public void setChangedColumnOperations(List<ColumnChangeOperation> changedColumnOperations) {
        this.changedColumnOperations = changedColumnOperations;
    }

    public void setDboTableNameRule(DBOTableNameRule dboTableNameRule) {
        this.dboTableNameRule = dboTableNameRule;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSynHis(boolean synHis) {
        isSynHis = synHis;
    }

    public void setUsingTimeStamp(boolean usingTimeStamp) {
        isUsingTimeStamp = usingTimeStamp;
    }

    public void setNewMulityLanguageColumns(List<String> newMulityLanguageColumns) {
        this.newMulityLanguageColumns = newMulityLanguageColumns;
    }

    public void setPkName(String pkName) {
        this.pkName = pkName;
    }

    public void setPrimaryKey(List<String> primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setI18nObject(boolean i18nObject) {
        isI18nObject = i18nObject;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        // The three primitive flags are compared first as cheap early exits before the null-safe
        // reference comparisons.
        if (o == this) return true;
        if (!(o instanceof DboTableChangeInfo)) return false;
        DboTableChangeInfo other = (DboTableChangeInfo) o;
        // Asking the other object's canEqual means a subclass that narrows canEqual is never equal
        // to a plain instance, in either direction.
        if (!other.canEqual(this)) return false;
        if (this.isSynHis() != other.isSynHis()) return false;
        if (this.isUsingTimeStamp() != other.isUsingTimeStamp()) return false;
        if (this.isI18nObject() != other.isI18nObject()) return false;
        // Each reference field is compared null-safely: two nulls match, exactly one null fails,
        // otherwise that object's equals decides. For lists this means element by element, in
        // order.
        Object this$addedColumn = this.getAddedColumn();
        Object other$addedColumn = other.getAddedColumn();
        if (this$addedColumn == null ? other$addedColumn != null : !this$addedColumn.equals(other$addedColumn))
            return false;
        Object this$addedIndex = this.getAddedIndex();
        Object other$addedIndex = other.getAddedIndex();
        if (this$addedIndex == null ? other$addedIndex != null : !this$addedIndex.equals(other$addedIndex))
            return false;
        Object this$changedIndex = this.getChangedIndex();
        Object other$changedIndex = other.getChangedIndex();
        if (this$changedIndex == null ? other$changedIndex != null : !this$changedIndex.equals(other$changedIndex))
            return false;
        Object this$changedColumn = this.getChangedColumn();
        Object other$changedColumn = other.getChangedColumn();
        if (this$changedColumn == null ? other$changedColumn != null : !this$changedColumn.equals(other$changedColumn))
            return false;
        Object this$changedColumnOperations = this.getChangedColumnOperations();
        Object other$changedColumnOperations = other.getChangedColumnOperations();
        if (this$changedColumnOperations == null ? other$changedColumnOperations != null : !this$changedColumnOperations.equals(other$changedColumnOperations))
            return false;
        Object this$dboTableNameRule = this.getDboTableNameRule();
        Object other$dboTableNameRule = other.getDboTableNameRule();
        if (this$dboTableNameRule == null ? other$dboTableNameRule != null : !this$dboTableNameRule.equals(other$dboTableNameRule))
            return false;
        Object this$description = this.getDescription();
        Object other$description = other.getDescription();
        if (this$description == null ? other$description != null : !this$description.equals(other$description))
            return false;
        Object this$newMulityLanguageColumns = this.getNewMulityLanguageColumns();
        Object other$newMulityLanguageColumns = other.getNewMulityLanguageColumns();
        if (this$newMulityLanguageColumns == null ? other$newMulityLanguageColumns != null : !this$newMulityLanguageColumns.equals(other$newMulityLanguageColumns))
            return false;
        Object this$pkName = this.getPkName();
        Object other$pkName = other.getPkName();
        if (this$pkName == null ? other$pkName != null : !this$pkName.equals(other$pkName)) return false;
        Object this$primaryKey = this.getPrimaryKey();
        Object other$primaryKey = other.getPrimaryKey();
        if (this$primaryKey == null ? other$primaryKey != null : !this$primaryKey.equals(other$primaryKey))
            return false;
        Object this$name = this.getName();
        Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        Object this$version = this.getVersion();
        Object other$version = other.getVersion();
        if (this$version == null ? other$version != null : !this$version.equals(other$version))
            return false;
        return true;
    }

    /**
     * A subclass overrides this to accept only its own type. equals consults it on the other
     * object, not on this one.
     */
    protected boolean canEqual(Object other) {
        return other instanceof DboTableChangeInfo;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // Starts from 1 rather than super.hashCode(). Object's identity-based hash would make
        // equal instances hash differently.
        int result = 1;
        // With all three flags false, the total goes 1*59+97 = 156, then 156*59+97 = 9301, then
        // 9301*59+97 = 548856. Later steps overflow and wrap silently within int.
        result = result * PRIME + (this.isSynHis() ? 79 : 97);
        result = result * PRIME + (this.isUsingTimeStamp() ? 79 : 97);
        result = result * PRIME + (this.isI18nObject() ? 79 : 97);
        Object $addedColumn = this.getAddedColumn();
        // A null list adds 43. Otherwise List.hashCode depends on every element and its position,
        // so changing a list after using this object as a map key leaves the entry unreachable.
        result = result * PRIME + ($addedColumn == null ? 43 : $addedColumn.hashCode());
        Object $addedIndex = this.getAddedIndex();
        result = result * PRIME + ($addedIndex == null ? 43 : $addedIndex.hashCode());
        Object $changedIndex = this.getChangedIndex();
        result = result * PRIME + ($changedIndex == null ? 43 : $changedIndex.hashCode());
        Object $changedColumn = this.getChangedColumn();
        result = result * PRIME + ($changedColumn == null ? 43 : $changedColumn.hashCode());
        Object $changedColumnOperations = this.getChangedColumnOperations();
        result = result * PRIME + ($changedColumnOperations == null ? 43 : $changedColumnOperations.hashCode());
        Object $dboTableNameRule = this.getDboTableNameRule();
        result = result * PRIME + ($dboTableNameRule == null ? 43 : $dboTableNameRule.hashCode());
        Object $description = this.getDescription();
        result = result * PRIME + ($description == null ? 43 : $description.hashCode());
        Object $newMulityLanguageColumns = this.getNewMulityLanguageColumns();
        result = result * PRIME + ($newMulityLanguageColumns == null ? 43 : $newMulityLanguageColumns.hashCode());
        Object $pkName = this.getPkName();
        result = result * PRIME + ($pkName == null ? 43 : $pkName.hashCode());
        Object $primaryKey = this.getPrimaryKey();
        result = result * PRIME + ($primaryKey == null ? 43 : $primaryKey.hashCode());
        Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        Object $version = this.getVersion();
        result = result * PRIME + ($version == null ? 43 : $version.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field. Lists print through their elements' own toString, so the output can
        // be long for large change sets.
        return "DboTableChangeInfo(addedColumn=" + this.getAddedColumn() + ", addedIndex=" + this.getAddedIndex() + ", changedIndex=" + this.getChangedIndex() + ", changedColumn=" + this.getChangedColumn() + ", changedColumnOperations=" + this.getChangedColumnOperations() + ", dboTableNameRule=" + this.getDboTableNameRule() + ", description=" + this.getDescription() + ", isSynHis=" + this.isSynHis() + ", isUsingTimeStamp=" + this.isUsingTimeStamp() + ", newMulityLanguageColumns=" + this.getNewMulityLanguageColumns() + ", pkName=" + this.getPkName() + ", primaryKey=" + this.getPrimaryKey() + ", name=" + this.getName() + ", isI18nObject=" + this.isI18nObject() + ", version=" + this.getVersion() + ")";
    }
}
