/*
 * Models a database view as a table-core object that also carries a definition string,
 * per-database definitions, multi-language column names, a business object id and a table naming
 * rule. The constructor gives every instance empty multi-language and per-database lists plus a
 * default naming rule, so those getters return non-null until a setter replaces them. Column
 * lookups search the inherited column list by id or by case-insensitive code. clone produces a
 * copy with cloned columns and per-database definitions. equals and hashCode combine the
 * superclass comparison with the local fields and the computed name-rule flag.
 */
package io.iec.edp.caf.databaseobject.api.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class DatabaseObjectView extends DatabaseObjectTableCore implements Serializable {

    private String businessObjectId;
    /**
     * 多语言列信息
     */
    private List<String> multiLanguageColumns;

    /**
     * 视图定义
     */
    private String defination;

    /**
     * 多数据库视图定义
     */
    private List<ViewDefination> definationWithDbType;
    /**
     * 是否是多语言(表)
     */
    @JsonProperty("isI18nObject")
    private boolean isI18nObject;

    /**
     * 命名规则
     */
    private DBOTableNameRule dboTableNameRule;

    private boolean hasNameRule;

    @JsonProperty("Type")
    private DatabaseObjectType type = DatabaseObjectType.values()[1];

    public DatabaseObjectView() {
        this.setMultiLanguageColumns(new ArrayList<>());
        this.setDefinationWithDbType(new ArrayList<>());
        this.setDboTableNameRule(new DBOTableNameRule());
    }

    /**
     * 命名规则是否有效
     */
    public final boolean getHasNameRule() {
        // Computed on every call: true only when a rule exists and its ordered dimension-strategy
        // list is non-null and non-empty. Whether a freshly constructed view counts as having a
        // rule therefore depends on DBOTableNameRule's defaults.
        return getDboTableNameRule() != null && getDboTableNameRule().getDimensionStrategyWithOrder() != null &&
                getDboTableNameRule().getDimensionStrategyWithOrder().size() != 0;
    }

    @Override
    public DatabaseObjectType getType() {
        return type;
    }

    /**
     * 根据id获取字段信息
     *
     * @param columnId 数据库列id
     * @return 数据库对象字段
     */
    @Override
    public final DatabaseObjectColumn getColumnById(String columnId) {
        // Returns the first column whose id equals columnId, or null when nothing matches or the
        // list is empty. A null columnId simply matches nothing, while a column whose id is null
        // throws from getId().equals.
        Optional<DatabaseObjectColumn> columnsOpt = this.getColumns().stream().filter(t -> t.getId().equals(columnId)).findFirst();
        return columnsOpt.orElse(null);
    }

    /**
     * 根据code获取字段信息(大小写不敏感，小写比较)
     *
     * @param columnCode 数据库列编号
     * @return 数据库对象字段
     */
    @Override
    public final DatabaseObjectColumn getColumnByCode(String columnCode) {
        // Both sides are lowercased before comparing, so "Name" finds a column coded "NAME", and
        // the first match wins. A null columnCode throws NullPointerException only once a column
        // is actually tested, so an empty column list returns null instead.
        Optional<DatabaseObjectColumn> columnsOpt = this.getColumns().stream().filter(t -> t.getCode().toLowerCase().equals(columnCode.toLowerCase())).findFirst();
        return columnsOpt.orElse(null);
    }

    /**
     * 创建副本
     */
    @Override
    public DatabaseObjectView clone() {
        // The no-arg constructor already gives the copy empty multi-language and per-database
        // lists and a default naming rule to fill.
        DatabaseObjectView databaseObjectView = new DatabaseObjectView();
        databaseObjectView.setId(getId());
        databaseObjectView.setCode(getCode());
        databaseObjectView.setName(getName());
        databaseObjectView.setBusinessObjectId(getBusinessObjectId());
        // When the source has no usable rule, the copy keeps the fresh default rule from its
        // constructor rather than sharing or copying the source's rule.
        if (getHasNameRule()) {
            databaseObjectView.setDboTableNameRule((DBOTableNameRule) this.getDboTableNameRule().clone());
        }
        databaseObjectView.setDescription(getDescription());
        databaseObjectView.setType(getType());
        databaseObjectView.setVersion(getVersion());
        databaseObjectView.setI18nObject(isI18nObject);
        databaseObjectView.setDefination(getDefination());
        // Each column is cloned so the copy's columns are independent. This requires the copy's
        // inherited column list to be non-null and modifiable.
        if (getColumns() != null && getColumns().size() > 0) {
            for (DatabaseObjectColumn column : this.getColumns()) {
                databaseObjectView.getColumns().add(column.clone());
            }
        }
        // Multi-language entries are strings and are added directly.
        if (getMultiLanguageColumns() != null && getMultiLanguageColumns().size() > 0) {
            databaseObjectView.getMultiLanguageColumns().addAll(this.getMultiLanguageColumns());
        }
        // Per-database definitions are cloned one by one, so edits to the copy's definitions leave
        // the source untouched.
        if (getDefinationWithDbType() != null && getDefinationWithDbType().size() > 0) {
            for (ViewDefination viewDefination : getDefinationWithDbType()) {
                databaseObjectView.getDefinationWithDbType().add((ViewDefination) viewDefination.clone());
            }
        }
        return databaseObjectView;
    }

    /**
     * 业务实体id
     */
    public String getBusinessObjectId() {
        return businessObjectId;
    }

    /**
     * 属性描述：多语言列信息
     */
    public List<String> getMultiLanguageColumns() {
        return multiLanguageColumns;
    }

    /**
     * 属性描述：视图定义
     */
    public String getDefination() {
        return defination;
    }

    public List<ViewDefination> getDefinationWithDbType() {
        return definationWithDbType;
    }

    public boolean isI18nObject() {
        return isI18nObject;
    }

    /**
     * 表命名规则
     */
    public DBOTableNameRule getDboTableNameRule() {
        return dboTableNameRule;
    }

    /**
     * 业务实体id
     */
    public void setBusinessObjectId(String businessObjectId) {
        this.businessObjectId = businessObjectId;
    }

    /**
     * 属性描述：多语言列信息
     */
    public void setMultiLanguageColumns(List<String> multiLanguageColumns) {
        this.multiLanguageColumns = multiLanguageColumns;
    }

    /**
     * 属性描述：视图定义
     */
    public void setDefination(String defination) {
        this.defination = defination;
    }

    public void setDefinationWithDbType(List<ViewDefination> definationWithDbType) {
        this.definationWithDbType = definationWithDbType;
    }

    @JsonProperty("isI18nObject")
    public void setI18nObject(boolean i18nObject) {
        isI18nObject = i18nObject;
    }

    public void setDboTableNameRule(DBOTableNameRule dboTableNameRule) {
        this.dboTableNameRule = dboTableNameRule;
    }

    public void setHasNameRule(boolean hasNameRule) {
        this.hasNameRule = hasNameRule;
    }

    @Override
    @JsonProperty("Type")
    public void setType(DatabaseObjectType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The hasNameRule label shows the value computed by getHasNameRule, not a stored flag.
        return "DatabaseObjectView(businessObjectId=" + this.getBusinessObjectId() + ", multiLanguageColumns=" + this.getMultiLanguageColumns() + ", defination=" + this.getDefination() + ", definationWithDbType=" + this.getDefinationWithDbType() + ", isI18nObject=" + this.isI18nObject() + ", dboTableNameRule=" + this.getDboTableNameRule() + ", hasNameRule=" + this.getHasNameRule() + ", type=" + this.getType() + ")";
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof DatabaseObjectView;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DatabaseObjectView)) return false;
        DatabaseObjectView other = (DatabaseObjectView) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass narrows
        // canEqual.
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        if (this.isI18nObject() != other.isI18nObject()) return false;
        // Compares only whether each view has a usable naming rule. The rule objects themselves
        // are compared further down.
        if (this.getHasNameRule() != other.getHasNameRule()) return false;
        Object this$businessObjectId = this.getBusinessObjectId();
        Object other$businessObjectId = other.getBusinessObjectId();
        if (this$businessObjectId == null ? other$businessObjectId != null : !this$businessObjectId.equals(other$businessObjectId))
            return false;
        Object this$multiLanguageColumns = this.getMultiLanguageColumns();
        Object other$multiLanguageColumns = other.getMultiLanguageColumns();
        // List equality is order-sensitive: ["A","B"] and ["B","A"] make two otherwise identical
        // views unequal.
        if (this$multiLanguageColumns == null ? other$multiLanguageColumns != null : !this$multiLanguageColumns.equals(other$multiLanguageColumns))
            return false;
        Object this$defination = this.getDefination();
        Object other$defination = other.getDefination();
        if (this$defination == null ? other$defination != null : !this$defination.equals(other$defination))
            return false;
        Object this$definationWithDbType = this.getDefinationWithDbType();
        Object other$definationWithDbType = other.getDefinationWithDbType();
        if (this$definationWithDbType == null ? other$definationWithDbType != null : !this$definationWithDbType.equals(other$definationWithDbType))
            return false;
        Object this$dboTableNameRule = this.getDboTableNameRule();
        Object other$dboTableNameRule = other.getDboTableNameRule();
        if (this$dboTableNameRule == null ? other$dboTableNameRule != null : !this$dboTableNameRule.equals(other$dboTableNameRule))
            return false;
        Object this$type = this.getType();
        Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = super.hashCode();
        // Each step multiplies by 59, then adds 79 for true, 97 for false, or 43 for a null
        // reference. The same values that equals compares are used, so equal views hash alike.
        result = result * PRIME + (this.isI18nObject() ? 79 : 97);
        result = result * PRIME + (this.getHasNameRule() ? 79 : 97);
        Object $businessObjectId = this.getBusinessObjectId();
        result = result * PRIME + ($businessObjectId == null ? 43 : $businessObjectId.hashCode());
        Object $multiLanguageColumns = this.getMultiLanguageColumns();
        result = result * PRIME + ($multiLanguageColumns == null ? 43 : $multiLanguageColumns.hashCode());
        Object $defination = this.getDefination();
        result = result * PRIME + ($defination == null ? 43 : $defination.hashCode());
        Object $definationWithDbType = this.getDefinationWithDbType();
        result = result * PRIME + ($definationWithDbType == null ? 43 : $definationWithDbType.hashCode());
        Object $dboTableNameRule = this.getDboTableNameRule();
        result = result * PRIME + ($dboTableNameRule == null ? 43 : $dboTableNameRule.hashCode());
        Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        return result;
    }
}
