/*
 * Pairs a database type name with a data type string. DBType is bound to its JSON key by an
 * explicit name, while DataType has no annotation and so falls back to Jackson's default accessor
 * naming.
 */
package io.iec.edp.caf.databaseobject.api.configuration.datatype;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 数据库类型与数据源映射类
 *
 */
public class DataTypeMapping {
	@JsonProperty("DBType")
	private String DBType;
	private String DataType;

	/**
	 * 数据库类型
	 *
	 * @return
	 */
	public final String getDBType() {
		return DBType;
	}

	/**
	 * 数据库类型
	 *
	 * @param value
	 */
	public final void setDBType(String value) {
		DBType = value;
	}

	public final String getDataType() {
		return DataType;
	}

	public final void setDataType(String value) {
		DataType = value;
	}

}
