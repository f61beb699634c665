/*
 * Holds one database type's configuration: its type code, its display name and its SQLReflector.
 * Jackson binds each field to the JSON key written in its @JsonProperty, so the capitalised keys
 * DBTypeCode, DBTypeName and SQLReflector are the ones expected.
 */
package io.iec.edp.caf.databaseobject.api.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The type Database object configuration.
 *
 */
public class DatabaseObjectConfiguration implements Serializable {
	@JsonProperty("DBTypeCode")
	private String DBTypeCode;
	@JsonProperty("DBTypeName")
	private String DBTypeName;
	/**
	 * The field shares its type's name, so inside this class SQLReflector means the type in
	 * signatures and the field in method bodies.
	 */
	@JsonProperty("SQLReflector")
	private SQLReflector SQLReflector;

	public final String getDBTypeCode() {
		return DBTypeCode;
	}

	public final void setDBTypeCode(String value) {
		DBTypeCode = value;
	}

	public final String getDBTypeName() {
		return DBTypeName;
	}

	public final void setDBTypeName(String value) {
		DBTypeName = value;
	}

	public final SQLReflector getSQLReflector() {
		return SQLReflector;
	}

	public final void setSQLReflector(SQLReflector value) {
		SQLReflector = value;
	}
}
