/*
 * Describes one table column: data type, length, precision, scale, default value, primary-key,
 * nullable and unique flags, and ucName. These sit on top of the id, code, name, type, version and
 * description inherited from AbstractDatabaseObject. A new column gets a random UUID as its id,
 * and clone builds its copy through the private id constructor so the copy keeps the same id.
 * equals and hashCode first apply the superclass logic, then compare the column's own values.
 */
package io.iec.edp.caf.databaseobject.api.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.UUID;

/**
 * The type Database object column.
 *
 */
public class DatabaseObjectColumn extends AbstractDatabaseObject implements Serializable {

	private DataType DataType;
	private DataType DataTypeStr;
	private int length;
	private int precision;
	private int scale;
	private String defaultValue;
	/**
	 * The explicit names keep the JSON keys equal to the field names; without them Jackson would
	 * derive "nullable" and "unique" from the isNullable/setNullable and isUnique/setUnique
	 * accessors.
	 */
	@JsonProperty("ifPrimaryKey")
	private boolean ifPrimaryKey;
	@JsonProperty("isNullable")
	private boolean isNullable;
	@JsonProperty("isUnique")
	private boolean isUnique;
	private String ucName;


	/**
	 * Instantiates a new database object column.
	 */
	public DatabaseObjectColumn() {
		// Each call makes a new random UUID string and uses it as the id.
		this(UUID.randomUUID().toString());
	}

	/**
	 * Instantiates a new database object column.
	 *
	 * @param colId
	 */
	private DatabaseObjectColumn(String colId) {
		// Besides the public constructor, only clone calls this with an existing id, which lets a
		// copy share its source's id.
		this.setId(colId);
	}

	/**
	 * Gets data type att.
	 *
	 * @return
	 */
	public final String getDataTypeStr() {
		// Built with String.valueOf(getDataType()), so it gives the constant name, e.g. "Varchar",
		// or the text "null" when no type is set.
		return String.valueOf(getDataType());
	}

	/**
	 * Clone database object column.
	 *
	 * @return the database object column
	 */
	@Override
	public final DatabaseObjectColumn clone() {
		// Reuses this column's id instead of drawing a new UUID.
		DatabaseObjectColumn column = new DatabaseObjectColumn(this.getId());
		column.setCode(this.getCode());
		column.setName(this.getName());
		column.setDataType(getDataType());
		column.setLength(getLength());
		column.setPrecision(getPrecision());
		column.setScale(getScale());
		column.setDefaultValue(getDefaultValue());
		// The three flags are read from the fields directly; these hold the same values that the
		// is- getters return.
		column.setUnique(isUnique);
		column.setIfPrimaryKey(ifPrimaryKey);
		column.setNullable(isNullable);

		// The copy's type is always set to Column rather than copied from this object.
		column.setType(DatabaseObjectType.Column);
		column.setUcName(this.getUcName());
		column.setVersion(getVersion());
		column.setDescription(this.getDescription());
		return column;
	}

	/**
	 * 列类型
	 *
	 * @return
	 */
	public DataType getDataType() {
		return DataType;
	}

	/**
	 * 长度
	 *
	 * @return
	 */
	public int getLength() {
		return length;
	}

	/**
	 * 精度
	 *
	 * @return
	 */
	public int getPrecision() {
		return precision;
	}

	/**
	 * 标度
	 *
	 * @return
	 */
	public int getScale() {
		return scale;
	}

	/**
	 * 默认值
	 *
	 * @return
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * 是否主键
	 *
	 * @return
	 */
	public boolean isIfPrimaryKey() {
		return ifPrimaryKey;
	}

	/**
	 * 是否可空
	 *
	 * @return
	 */
	public boolean isNullable() {
		return isNullable;
	}

	/**
	 * 是否唯一
	 *
	 * @return
	 */
	public boolean isUnique() {
		return isUnique;
	}

	/**
	 * 唯一名称
	 *
	 * @return
	 */
	public String getUcName() {
		return ucName;
	}

	public void setDataType(DataType DataType) {
		this.DataType = DataType;
	}

	public void setDataTypeStr(DataType DataTypeStr) {
		this.DataTypeStr = DataTypeStr;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	@JsonProperty("ifPrimaryKey")
	public void setIfPrimaryKey(boolean ifPrimaryKey) {
		this.ifPrimaryKey = ifPrimaryKey;
	}

	@JsonProperty("isNullable")
	public void setNullable(boolean nullable) {
		isNullable = nullable;
	}

	@JsonProperty("isUnique")
	public void setUnique(boolean unique) {
		isUnique = unique;
	}

	public void setUcName(String ucName) {
		this.ucName = ucName;
	}

	@Override
	public String toString() {
		// Only the column's own values are listed; inherited members such as id, code and name are
		// left out.
		return "DatabaseObjectColumn(DataType=" + this.getDataType() + ", DataTypeStr=" + this.getDataTypeStr() + ", length=" + this.getLength() + ", precision=" + this.getPrecision() + ", scale=" + this.getScale() + ", defaultValue=" + this.getDefaultValue() + ", ifPrimaryKey=" + this.isIfPrimaryKey() + ", isNullable=" + this.isNullable() + ", isUnique=" + this.isUnique() + ", ucName=" + this.getUcName() + ")";
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof DatabaseObjectColumn)) return false;
		DatabaseObjectColumn other = (DatabaseObjectColumn) o;
		// Asking the other object's canEqual keeps equality symmetric when a subclass narrows
		// canEqual.
		if (!other.canEqual(this)) return false;
		// The inherited comparison must pass before any column value is checked.
		if (!super.equals(o)) return false;
		if (this.getLength() != other.getLength()) return false;
		if (this.getPrecision() != other.getPrecision()) return false;
		if (this.getScale() != other.getScale()) return false;
		if (this.isIfPrimaryKey() != other.isIfPrimaryKey()) return false;
		if (this.isNullable() != other.isNullable()) return false;
		if (this.isUnique() != other.isUnique()) return false;
		// Object values are compared null-safely: two nulls match, while null against a value does
		// not.
		Object this$DataType = this.getDataType();
		Object other$DataType = other.getDataType();
		if (this$DataType == null ? other$DataType != null : !this$DataType.equals(other$DataType)) return false;
		Object this$DataTypeStr = this.getDataTypeStr();
		Object other$DataTypeStr = other.getDataTypeStr();
		if (this$DataTypeStr == null ? other$DataTypeStr != null : !this$DataTypeStr.equals(other$DataTypeStr))
			return false;
		Object this$defaultValue = this.getDefaultValue();
		Object other$defaultValue = other.getDefaultValue();
		if (this$defaultValue == null ? other$defaultValue != null : !this$defaultValue.equals(other$defaultValue))
			return false;
		Object this$ucName = this.getUcName();
		Object other$ucName = other.getUcName();
		if (this$ucName == null ? other$ucName != null : !this$ucName.equals(other$ucName)) return false;
		return true;
	}

	@Override
	protected boolean canEqual(Object other) {
		// Subclasses may override this to refuse equality with plain columns.
		return other instanceof DatabaseObjectColumn;
	}

	@Override
	public int hashCode() {
		// Uses the same values as equals, so equal columns get equal hashes; int overflow wraps
		// silently.
		final int PRIME = 59;
		int result = super.hashCode();
		// Example: from a superclass hash h with length 10, precision 0 and scale 0, the first
		// three steps give ((h*59+10)*59+0)*59+0.
		result = result * PRIME + this.getLength();
		result = result * PRIME + this.getPrecision();
		result = result * PRIME + this.getScale();
		// A true flag adds 79 and a false flag adds 97, so the two states hash differently.
		result = result * PRIME + (this.isIfPrimaryKey() ? 79 : 97);
		result = result * PRIME + (this.isNullable() ? 79 : 97);
		result = result * PRIME + (this.isUnique() ? 79 : 97);
		Object $DataType = this.getDataType();
		// A null value contributes 43 in place of a hash code.
		result = result * PRIME + ($DataType == null ? 43 : $DataType.hashCode());
		Object $DataTypeStr = this.getDataTypeStr();
		result = result * PRIME + ($DataTypeStr == null ? 43 : $DataTypeStr.hashCode());
		Object $defaultValue = this.getDefaultValue();
		result = result * PRIME + ($defaultValue == null ? 43 : $defaultValue.hashCode());
		Object $ucName = this.getUcName();
		result = result * PRIME + ($ucName == null ? 43 : $ucName.hashCode());
		return result;
	}
}
