/*
 * Models a temporary table as a subtype of the table object. The public no-arg constructor draws a
 * random UUID id and hands it to a private constructor. That constructor fixes the type to
 * TempTable and installs empty column, index and primary-key lists. clone builds its copy through
 * the same private constructor, so the copy keeps the source id and starts from those empty lists
 * before cloned elements are added. equals and hashCode add the local multi-language flag and type
 * to the superclass comparison. They use canEqual so equality stays symmetric across subclasses.
 */
package io.iec.edp.caf.databaseobject.api.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class DatabaseObjectTempTable extends DatabaseObjectTable implements Serializable {

    @JsonProperty("Type")
    private DatabaseObjectType type = DatabaseObjectType.values()[6];

    /**
     * 是否是多语言(表)
     */
    @JsonProperty("isI18nObject")
    private boolean isI18nObject;

    public DatabaseObjectTempTable() {
        this(UUID.randomUUID().toString());
    }

    private DatabaseObjectTempTable(String dboId) {
        this.setId(dboId);
        // setType is overridden below to write this class's own type field. The field initializer
        // has already run at this point, so this assignment is the one that sticks.
        this.setType(DatabaseObjectType.TempTable);
        this.setColumns(new ArrayList<>());
        this.setIndexes(new ArrayList<>());
        this.setPrimaryKey(new ArrayList<>());
    }

    @Override
    public DatabaseObjectType getType() {
        return type;
    }

    @Override
    public DatabaseObjectTempTable clone() {
        // Reusing the private constructor keeps the source id instead of drawing a new UUID, and
        // gives the copy fresh empty lists to fill.
        DatabaseObjectTempTable databaseObjectTable = new DatabaseObjectTempTable(getId());
        databaseObjectTable.setCode(getCode());
        databaseObjectTable.setName(getName());
        databaseObjectTable.setPkName(getPkName());
        databaseObjectTable.setBusinessObjectId(getBusinessObjectId());
        // The naming rule is deep-copied only when getHasNameRule reports one. Otherwise the copy
        // keeps whatever rule it received at construction.
        if (getHasNameRule()) {
            databaseObjectTable.setDboTableNameRule((DBOTableNameRule) this.getDboTableNameRule().clone());
        }
        databaseObjectTable.setDescription(getDescription());
        databaseObjectTable.setType(getType());
        databaseObjectTable.setVersion(getVersion());
        databaseObjectTable.setI18nObject(isI18nObject());
        // Both the local isI18nObject flag and the inherited isI18NObject value are carried over.
        // Only the local one is read by equals and hashCode here.
        databaseObjectTable.setI18NObject(isI18NObject());
        // Columns and indexes are cloned one by one, so editing the copy's elements leaves the
        // source's elements unchanged.
        for (DatabaseObjectColumn column : this.getColumns()) {
            databaseObjectTable.getColumns().add(column.clone());
        }
        for (DatabaseObjectIndex index : this.getIndexes()) {
            databaseObjectTable.getIndexes().add(index.clone());
        }
        // Multi-language column names and primary-key names are strings, so they are added as they
        // are and not cloned.
        if (this.getMultiLanguageColumns() != null && this.getMultiLanguageColumns().size() > 0) {
            databaseObjectTable.getMultiLanguageColumns().addAll(this.getMultiLanguageColumns());
        }
        if (this.getPrimaryKey() != null && this.getPrimaryKey().size() > 0) {
            databaseObjectTable.getPrimaryKey().addAll(this.getPrimaryKey());
        }
        return databaseObjectTable;
    }

    /**
     * 属性描述：是否是多语言(表)
     */
    public boolean isI18nObject() {
        return isI18nObject;
    }

    @Override
    @JsonProperty("Type")
    public void setType(DatabaseObjectType type) {
        this.type = type;
    }

    @JsonProperty("isI18nObject")
    public void setI18nObject(boolean i18nObject) {
        isI18nObject = i18nObject;
    }

    @Override
    public String toString() {
        return "DatabaseObjectTempTable(type=" + this.getType() + ", isI18nObject=" + this.isI18nObject() + ")";
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof DatabaseObjectTempTable;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DatabaseObjectTempTable)) return false;
        DatabaseObjectTempTable other = (DatabaseObjectTempTable) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass narrows
        // canEqual.
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        if (this.isI18nObject() != other.isI18nObject()) return false;
        Object this$type = this.getType();
        Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = super.hashCode();
        // Each step multiplies the running total by 59, then adds 79 for a true flag, 97 for a
        // false one, or 43 for a null type. For example, with super.hashCode() = 1 and a false
        // flag: 1*59+97 = 156.
        result = result * PRIME + (this.isI18nObject() ? 79 : 97);
        Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        return result;
    }

}
