/*
 * Pairs a database type, read from the JSON key DBType, with the function text for that type;
 * DatabaseFuncConfiguration keeps a list of these for each function name.
 */
package io.iec.edp.caf.databaseobject.api.configuration.funcmapping;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

// 数据库映射类
public class DatabaseFuncMapping implements Serializable {
	@JsonProperty("DBType")
	private String DBType;
	private String Func;

	public final String getDBType() {
		return DBType;
	}

	public final void setDBType(String value) {
		DBType = value;
	}

	public final String getFunc() {
		return Func;
	}

	public final void setFunc(String value) {
		Func = value;
	}
}
