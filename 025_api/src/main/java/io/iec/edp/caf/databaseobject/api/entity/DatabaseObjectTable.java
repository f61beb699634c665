/*
 * Models a physical table definition: the inherited column list, a primary-key id list whose order
 * sets the composite key, indexes, multilingual column ids and table-wide flags. addColumn and
 * modifyColumn keep three pieces of state in step: the column itself, the primary-key id list and
 * the multilingual id list. Primary-key columns are forced to be non-null and unique, and
 * multilingual columns are converted to national character types. Lookups by id or code scan the
 * column list in order. clone() builds a copy with the same id by copying each nested column,
 * index and id list in turn.
 */
package io.iec.edp.caf.databaseobject.api.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/**
 * The Entity Of DBO Table.
 */
public class DatabaseObjectTable extends DatabaseObjectTableCore implements Serializable {

    /**
     * 业务模型Id
     */
    private String businessObjectId;

    /**
     * 主键名称
     */
    private String pkName;

    /**
     * 物理表是否为多语对象
     */
    @JsonProperty("isI18nObject")
    private boolean isI18NObject;

    /**
     * 物理表是否有多财年维度
     */
    @JsonProperty("isFiscalTable")
    private boolean isFiscalTable;

    /**
     * 物理表是否启用历史库
     */
    @JsonProperty("isSynHis")
    private boolean isSynHis;

    /**
     * 物理表是否使用时间戳
     */
    @JsonProperty("isUsingTimeStamp")
    private boolean isUsingTimeStamp;

    /**
     * 主键（可以有多个，但是顺序要一致，组成联合主键）
     */
    private List<String> primaryKey;

    /**
     * 物理结构索引(可以有多组)
     */
    private List<DatabaseObjectIndex> indexes;

    /**
     * 多语字段IDs
     */
    private List<String> multiLanguageColumns;

    /**
     * 多语字段编号
     */
    @JsonIgnore
    private Map<String, String> multiLanguageColumnCodes;

    /**
     * Filled by addTenantIdColumn and copied by clone(); it is held apart from the inherited
     * column list.
     */
    private DatabaseObjectColumn tenantIdentityColumn;
    /**
     * getHasNameRule and clone() treat this rule as present only when its ordered dimension
     * strategy is non-empty.
     */
    private DBOTableNameRule dboTableNameRule;
    /**
     * Written only by setHasNameRule; getHasNameRule computes its answer from dboTableNameRule
     * instead of reading this field.
     */
    private boolean hasNameRule;

    /**
     * Gives each new table a random UUID id, then sets up the same empty lists as the private
     * constructor.
     */
    public DatabaseObjectTable() {
        this(UUID.randomUUID().toString());
    }

    /**
     * clone() calls this to keep the source id. It fixes the type to Table and starts all four
     * lists empty so clone() can add into them.
     */
    private DatabaseObjectTable(String dboId) {
        this.setId(dboId);
        this.setType(DatabaseObjectType.Table);
        this.setColumns(new ArrayList<>());
        this.setIndexes(new ArrayList<>());
        this.setPrimaryKey(new ArrayList<>());
        this.multiLanguageColumns = new ArrayList<String>();
    }

    /**
     * 表实体默认ID
     *
     * @param code
     * @param name
     * @param isSynHis
     * @param isI18NObject
     * @param isUsingTimeStamp
     * @param isFiscalTable
     * @param businessObjectId
     */
    public DatabaseObjectTable(String code, String name, boolean isSynHis, boolean isI18NObject, boolean isUsingTimeStamp, boolean isFiscalTable, String businessObjectId) {
        // Passing a null id makes the full constructor generate a random UUID.
        this(code, name, isSynHis, isI18NObject, isUsingTimeStamp, isFiscalTable, businessObjectId, null);
    }

    /**
     * 表实体传入ID
     *
     * @param code
     * @param name
     * @param isSynHis
     * @param isI18NObject
     * @param isUsingTimeStamp
     * @param isFiscalTable
     * @param businessObjectId
     */
    public DatabaseObjectTable(String code, String name, boolean isSynHis, boolean isI18NObject, boolean isUsingTimeStamp, boolean isFiscalTable, String businessObjectId, String ID) {
        // A null or zero-length ID falls through to a random UUID; any other text is used as
        // given.
        if (ID != null && ID.length() != 0) {
            this.setId(ID);
        } else {
            this.setId(UUID.randomUUID().toString());
        }
        this.setCode(code);
        this.setName(name);
        this.setSynHis(isSynHis);
        this.setI18NObject(isI18NObject);
        this.setType(DatabaseObjectType.Table);
        this.setUsingTimeStamp(isUsingTimeStamp);
        this.setFiscalTable(isFiscalTable);
        this.setBusinessObjectId(businessObjectId);
        this.setColumns(new ArrayList<>());
        this.setIndexes(new ArrayList<>());
        this.setPrimaryKey(new ArrayList<>());
        this.multiLanguageColumns = new ArrayList<String>();
    }

    /**
     * 主键（可以有多个，但是顺序要一致，组成联合主键）
     */
    public final List<String> getPrimaryKey() {
        // Lazy creation means a table whose list was set to null still returns a usable list, and
        // equals and hashCode see an empty list instead of null. The index and multilingual
        // getters below follow the same pattern.
        if (this.primaryKey == null)
            this.primaryKey = new ArrayList<>();
        return this.primaryKey;
    }

    public final void setPrimaryKey(List<String> value) {
        this.primaryKey = value;
    }

    /**
     * 物理结构索引(可以有多组)
     */
    public final List<DatabaseObjectIndex> getIndexes() {
        if (this.indexes == null) {
            this.indexes = new ArrayList<>();
        }
        return this.indexes;
    }

    public final void setIndexes(List<DatabaseObjectIndex> value) {
        this.indexes = value;
    }

    /**
     * 多语字段IDs
     */
    public final List<String> getMultiLanguageColumns() {
        if (this.multiLanguageColumns == null)
            this.multiLanguageColumns = new ArrayList<>();
        return this.multiLanguageColumns;
    }

    /**
     * 多语字段编号
     */
    public final Map<String, String> getMultiLanguageColumnCodes() {
        // The map is rebuilt from multiLanguageColumns on every call, replacing anything stored
        // through setMultiLanguageColumnCodes. Each id must match a column, because the code of
        // the lookup result is read directly. For example, ids ["c1"] with column c1 coded "Title"
        // give {c1=Title}.
        if (multiLanguageColumns == null)
            this.multiLanguageColumnCodes = new HashMap<>();
        else {
            this.multiLanguageColumnCodes = new HashMap<>();
            for (String multiLanguageId : multiLanguageColumns) {
                DatabaseObjectColumn column = this.getColumnById(multiLanguageId);
                multiLanguageColumnCodes.put(multiLanguageId, column.getCode());
            }
        }
        return this.multiLanguageColumnCodes;
    }

    public final void setMultiLanguageColumns(List<String> value) {
        this.multiLanguageColumns = value;
    }

    /**
     * 表是否有命名规则定义
     */
    public final boolean getHasNameRule() {
        // Computed on every call: true only when a rule is set and its ordered dimension strategy
        // collection is non-null and non-empty.
        return this.getDboTableNameRule() != null && this.getDboTableNameRule().getDimensionStrategyWithOrder() != null && !this.getDboTableNameRule().getDimensionStrategyWithOrder().isEmpty();
    }

    /**
     * 添加字段(适用于自定义实体)
     *
     * @param id
     * @param code
     * @param name
     * @param dataType
     * @param length
     * @param precision
     * @param scale
     * @param defaultValue
     * @param ifUnique
     * @param ifPK
     * @param isNullable
     * @param isI18n
     */
    public final void addColumn(String id, String code, String name, DataType dataType, int length, int precision, int scale, String defaultValue, boolean ifUnique, boolean ifPK, boolean isNullable, boolean isI18n) {
        DatabaseObjectColumn column = new DatabaseObjectColumn();
        column.setId(id);
        column.setCode(code);
        column.setName(name);
        column.setDataType(dataType);
        column.setLength(length);
        column.setPrecision(precision);
        column.setScale(scale);
        column.setDefaultValue(defaultValue);
        column.setUnique(ifUnique);
        column.setIfPrimaryKey(ifPK);
        column.setNullable(isNullable);
        column.setType(DatabaseObjectType.Column);

        // Primary-key ids are added in call order, which sets the order of the composite key. The
        // column is then forced to be non-null and unique, whatever isNullable and ifUnique said.
        if (ifPK) {
            this.getPrimaryKey().add(id);

            // 主键不允许为空
            column.setNullable(false);
            column.setUnique(true);
        }

        // 处理多语言
        if (isI18n) {
            // Converts the type to its national variant, for example Varchar to NVarchar, and
            // marks the whole table as multilingual. An unsupported type throws from the
            // conversion.
            column.setDataType(this.convertToI18NDataType(dataType, column.getCode()));
            this.getMultiLanguageColumns().add(id);
            this.setI18NObject(true);
        }

        // The column is added last, after its type and flags are final.
        this.getColumns().add(column);
    }

    /**
     * modify column
     *
     * @param id
     * @param name
     * @param dataType
     * @param length
     * @param precision
     * @param scale
     * @param defaultValue
     * @param ifUnique
     * @param ifPK
     * @param isNullable
     * @param isI18n
     */
    public final void modifyColumn(String id, String name, DataType dataType, int length, int precision, int scale, String defaultValue, boolean ifUnique, boolean ifPK, boolean isNullable, boolean isI18n) {
        // The column code is not changed here; the existing code is kept and used in the
        // conversion's error message.
        DatabaseObjectColumn column = this.getColumnById(id);
        if (column == null)
            throw new RuntimeException(String.format("数据库对象表中不存在ID为%1$s的字段", id));
        column.setId(id);
        // A column already registered as multilingual stays converted even when isI18n is false.
        // For example, passing Varchar for such a column stores NVarchar.
        if (isI18n || this.getMultiLanguageColumns().contains(id))
            dataType = this.convertToI18NDataType(dataType, column.getCode());
        column.setName(name);
        column.setDataType(dataType);
        column.setLength(length);
        column.setPrecision(precision);
        column.setScale(scale);
        column.setDefaultValue(defaultValue);
        column.setUnique(ifUnique);
        column.setIfPrimaryKey(ifPK);
        column.setNullable(isNullable);
        // Keeps the primary-key list in step with the flag: a newly flagged key goes to the end of
        // the key order, and a column no longer flagged is removed.
        if (ifPK) {
            // 主键不允许为空
            column.setNullable(false);
            column.setUnique(true);
            if (!this.getPrimaryKey().contains(id))
                this.getPrimaryKey().add(id);
        }
        if (!ifPK && this.getPrimaryKey().contains(id)) {
            this.getPrimaryKey().remove(id);
        }

        // 处理多语言
        if (isI18n && !this.getMultiLanguageColumns().contains(id)) {
            this.getMultiLanguageColumns().add(id);
            this.setI18NObject(true);
        }
    }

    /**
     * Maps both plain and national variants to the national one: Varchar or NVarchar to NVarchar,
     * Char or NChar to NChar, Clob or NClob to NClob. Any other type throws a RuntimeException
     * naming the column code and type.
     */
    private DataType convertToI18NDataType(DataType dataType, String columnCode) {
        if (dataType == DataType.Varchar || dataType == DataType.NVarchar) {
            return DataType.NVarchar;
        }
        if (dataType == DataType.Char || dataType == DataType.NChar) {
            return DataType.NChar;
        }
        if (dataType == DataType.Clob || dataType == DataType.NClob) {
            return DataType.NClob;
        }
        throw new RuntimeException(String.format("当前字段数据类型不支持多语，字段编号为%1$s，当前数据类型为%2$s，请确认。", columnCode, dataType));
    }

    /**
     * 为当前表添加标识列(如果没有标识列)
     */
    public final void addTenantIdColumn() {
        // The lookup ignores case, so an existing "tenantid" column also counts. The new column is
        // stored only in tenantIdentityColumn and is not added to the column list. This check
        // therefore does not see it, and a later call replaces it with one that has a fresh id.
        if (this.getColumnByCode("TenantID") == null) {
            this.setTenantIdentityColumn(new DatabaseObjectColumn());
            this.getTenantIdentityColumn().setId(UUID.randomUUID().toString());
            this.getTenantIdentityColumn().setCode("TenantID");
            this.getTenantIdentityColumn().setName("TenantID");
            this.getTenantIdentityColumn().setDataType(DataType.Varchar);
            this.getTenantIdentityColumn().setLength(36);
            this.getTenantIdentityColumn().setPrecision(0);
            this.getTenantIdentityColumn().setScale(0);
            this.getTenantIdentityColumn().setDefaultValue(null);
            this.getTenantIdentityColumn().setUnique(false);
            this.getTenantIdentityColumn().setIfPrimaryKey(false);
            this.getTenantIdentityColumn().setNullable(true);
        }
    }

    /**
     * 克隆
     *
     * @return
     */
    @Override
    public DatabaseObjectTable clone() {
        DatabaseObjectTable table = new DatabaseObjectTable(this.getId());
        table.setCode(this.getCode());
        table.setName(this.getName());
        table.setPkName(this.getPkName());
        table.setBusinessObjectId(this.getBusinessObjectId());
        // The name rule is copied only when getHasNameRule is true, so a rule with an empty
        // dimension list is left out of the copy.
        if (this.getHasNameRule()) {
            table.setDboTableNameRule((DBOTableNameRule) this.getDboTableNameRule().clone());
        }

        table.setDescription(this.getDescription());
        table.setI18NObject(this.isI18NObject);
        table.setSynHis(this.isSynHis);
        table.setUsingTimeStamp(this.isUsingTimeStamp);
        if (this.tenantIdentityColumn != null) {
            table.setTenantIdentityColumn(this.tenantIdentityColumn.clone());
        }
        table.setType(this.getType());
        table.setVersion(this.getVersion());
        table.setFiscalTable(this.isFiscalTable);

        // Columns and indexes are copied through their own clone() in source order, into the empty
        // lists the private constructor supplied.
        for (DatabaseObjectColumn column : this.getColumns()) {
            table.getColumns().add(column.clone());
        }
        for (DatabaseObjectIndex index : this.getIndexes()) {
            table.getIndexes().add(index.clone());
        }

        // addAll puts the same id strings into the copy's own lists. The multilingual code map is
        // not copied, because its getter rebuilds it from these ids.
        if (this.getMultiLanguageColumns() != null && this.getMultiLanguageColumns().size() > 0)
            table.getMultiLanguageColumns().addAll(this.getMultiLanguageColumns());

        if (this.getPrimaryKey() != null && this.getPrimaryKey().size() > 0)
            table.getPrimaryKey().addAll(this.getPrimaryKey());
        return table;
    }

    // region Getter,Setter

    /**
     * 这里面是否要增加一个ID和Code的字典，便于快速找到，重复的ID和Code也需要检查，从而保证唯一
     *
     * @param columnId
     * @return
     */
    public final DatabaseObjectColumn getColumnById(String columnId) {
        // Scans the columns in order and returns the first whose id equals the argument exactly,
        // or null. Every column scanned needs a non-null id, because equals is called on it.
        Optional<DatabaseObjectColumn> columnsOpt = getColumns().stream().filter(item -> item.getId().equals(columnId)).findFirst();
        return columnsOpt.orElse(null);
    }

    /**
     * find column by column code
     *
     * @param columnCode
     * @return
     */
    public final DatabaseObjectColumn getColumnByCode(String columnCode) {
        // Compares lower-cased codes, so "TENANTID" finds a column coded "TenantID". Returns the
        // first match or null.
        Optional<DatabaseObjectColumn> columnsOpt = getColumns().stream().filter(item -> item.getCode().toLowerCase().equals(columnCode.toLowerCase())).findFirst();
        return columnsOpt.orElse(null);
    }


    /**
     * 业务模型Id
     */
    public String getBusinessObjectId() {
        return this.businessObjectId;
    }

    /**
     * 主键名称
     */
    public String getPkName() {
        return this.pkName;
    }

    /**
     * 物理表是否为多语对象
     */
    public boolean isI18NObject() {
        return this.isI18NObject;
    }

    /**
     * 物理表是否有多财年维度
     */
    public boolean isFiscalTable() {
        return this.isFiscalTable;
    }

    /**
     * 物理表是否启用历史库
     */
    public boolean isSynHis() {
        return this.isSynHis;
    }

    /**
     * 物理表是否使用时间戳
     */
    public boolean isUsingTimeStamp() {
        return this.isUsingTimeStamp;
    }


    public DatabaseObjectColumn getTenantIdentityColumn() {
        return tenantIdentityColumn;
    }

    public DBOTableNameRule getDboTableNameRule() {
        return dboTableNameRule;
    }

    public void setBusinessObjectId(String businessObjectId) {
        this.businessObjectId = businessObjectId;
    }

    public void setPkName(String pkName) {
        this.pkName = pkName;
    }

    @JsonProperty("isI18nObject")
    public void setI18NObject(boolean isI18NObject) {
        this.isI18NObject = isI18NObject;
    }

    @JsonProperty("isFiscalTable")
    public void setFiscalTable(boolean isFiscalTable) {
        this.isFiscalTable = isFiscalTable;
    }

    @JsonProperty("isSynHis")
    public void setSynHis(boolean isSynHis) {
        this.isSynHis = isSynHis;
    }

    @JsonProperty("isUsingTimeStamp")
    public void setUsingTimeStamp(boolean isUsingTimeStamp) {
        this.isUsingTimeStamp = isUsingTimeStamp;
    }

    @JsonIgnore
    public void setMultiLanguageColumnCodes(Map<String, String> multiLanguageColumnCodes) {
        this.multiLanguageColumnCodes = multiLanguageColumnCodes;
    }

    public void setTenantIdentityColumn(DatabaseObjectColumn tenantIdentityColumn) {
        this.tenantIdentityColumn = tenantIdentityColumn;
    }

    public void setDboTableNameRule(DBOTableNameRule dboTableNameRule) {
        this.dboTableNameRule = dboTableNameRule;
    }

    public void setHasNameRule(boolean hasNameRule) {
        this.hasNameRule = hasNameRule;
    }

    //endregion


    @Override
    public String toString() {
        // Calls getMultiLanguageColumnCodes, so building the string also rebuilds the code map and
        // needs every multilingual id to resolve to a column.
        return "DatabaseObjectTable(businessObjectId=" + this.getBusinessObjectId() + ", pkName=" + this.getPkName() + ", isI18NObject=" + this.isI18NObject() + ", isFiscalTable=" + this.isFiscalTable() + ", isSynHis=" + this.isSynHis() + ", isUsingTimeStamp=" + this.isUsingTimeStamp() + ", primaryKey=" + this.getPrimaryKey() + ", indexes=" + this.getIndexes() + ", multiLanguageColumns=" + this.getMultiLanguageColumns() + ", multiLanguageColumnCodes=" + this.getMultiLanguageColumnCodes() + ", tenantIdentityColumn=" + this.getTenantIdentityColumn() + ", dboTableNameRule=" + this.getDboTableNameRule() + ", hasNameRule=" + this.getHasNameRule() + ")";
    }

    /**
     * Uses getters throughout. The lazily created lists make a null list equal to an empty one,
     * and the code maps are rebuilt on both sides before they are compared.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DatabaseObjectTable)) return false;
        final DatabaseObjectTable other = (DatabaseObjectTable) o;
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        if (this.isI18NObject() != other.isI18NObject()) return false;
        if (this.isFiscalTable() != other.isFiscalTable()) return false;
        if (this.isSynHis() != other.isSynHis()) return false;
        if (this.isUsingTimeStamp() != other.isUsingTimeStamp()) return false;
        if (this.getHasNameRule() != other.getHasNameRule()) return false;
        final Object this$businessObjectId = this.getBusinessObjectId();
        final Object other$businessObjectId = other.getBusinessObjectId();
        if (this$businessObjectId == null ? other$businessObjectId != null : !this$businessObjectId.equals(other$businessObjectId))
            return false;
        final Object this$pkName = this.getPkName();
        final Object other$pkName = other.getPkName();
        if (this$pkName == null ? other$pkName != null : !this$pkName.equals(other$pkName)) return false;
        final Object this$primaryKey = this.getPrimaryKey();
        final Object other$primaryKey = other.getPrimaryKey();
        if (this$primaryKey == null ? other$primaryKey != null : !this$primaryKey.equals(other$primaryKey))
            return false;
        final Object this$indexes = this.getIndexes();
        final Object other$indexes = other.getIndexes();
        if (this$indexes == null ? other$indexes != null : !this$indexes.equals(other$indexes)) return false;
        final Object this$multiLanguageColumns = this.getMultiLanguageColumns();
        final Object other$multiLanguageColumns = other.getMultiLanguageColumns();
        if (this$multiLanguageColumns == null ? other$multiLanguageColumns != null : !this$multiLanguageColumns.equals(other$multiLanguageColumns))
            return false;
        final Object this$multiLanguageColumnCodes = this.getMultiLanguageColumnCodes();
        final Object other$multiLanguageColumnCodes = other.getMultiLanguageColumnCodes();
        if (this$multiLanguageColumnCodes == null ? other$multiLanguageColumnCodes != null : !this$multiLanguageColumnCodes.equals(other$multiLanguageColumnCodes))
            return false;
        final Object this$tenantIdentityColumn = this.getTenantIdentityColumn();
        final Object other$tenantIdentityColumn = other.getTenantIdentityColumn();
        if (this$tenantIdentityColumn == null ? other$tenantIdentityColumn != null : !this$tenantIdentityColumn.equals(other$tenantIdentityColumn))
            return false;
        final Object this$dboTableNameRule = this.getDboTableNameRule();
        final Object other$dboTableNameRule = other.getDboTableNameRule();
        if (this$dboTableNameRule == null ? other$dboTableNameRule != null : !this$dboTableNameRule.equals(other$dboTableNameRule))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DatabaseObjectTable;
    }

    /**
     * Each field multiplies by 59, then booleans add 79 or 97 and null objects add 43.
     * getHasNameRule is derived, so the hash changes whenever the rule's dimension list changes.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        result = result * PRIME + (this.isI18NObject() ? 79 : 97);
        result = result * PRIME + (this.isFiscalTable() ? 79 : 97);
        result = result * PRIME + (this.isSynHis() ? 79 : 97);
        result = result * PRIME + (this.isUsingTimeStamp() ? 79 : 97);
        result = result * PRIME + (this.getHasNameRule() ? 79 : 97);
        final Object $businessObjectId = this.getBusinessObjectId();
        result = result * PRIME + ($businessObjectId == null ? 43 : $businessObjectId.hashCode());
        final Object $pkName = this.getPkName();
        result = result * PRIME + ($pkName == null ? 43 : $pkName.hashCode());
        final Object $primaryKey = this.getPrimaryKey();
        result = result * PRIME + ($primaryKey == null ? 43 : $primaryKey.hashCode());
        final Object $indexes = this.getIndexes();
        result = result * PRIME + ($indexes == null ? 43 : $indexes.hashCode());
        final Object $multiLanguageColumns = this.getMultiLanguageColumns();
        result = result * PRIME + ($multiLanguageColumns == null ? 43 : $multiLanguageColumns.hashCode());
        final Object $multiLanguageColumnCodes = this.getMultiLanguageColumnCodes();
        result = result * PRIME + ($multiLanguageColumnCodes == null ? 43 : $multiLanguageColumnCodes.hashCode());
        final Object $tenantIdentityColumn = this.getTenantIdentityColumn();
        result = result * PRIME + ($tenantIdentityColumn == null ? 43 : $tenantIdentityColumn.hashCode());
        final Object $dboTableNameRule = this.getDboTableNameRule();
        result = result * PRIME + ($dboTableNameRule == null ? 43 : $dboTableNameRule.hashCode());
        return result;
    }
}
