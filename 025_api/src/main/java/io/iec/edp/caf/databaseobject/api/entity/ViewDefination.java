/*
 * Holds a view's definition text for one database type; clone copies both strings into a new
 * instance.
 */
package io.iec.edp.caf.databaseobject.api.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@lombok.Data
public class ViewDefination implements Serializable {
	/**
	 * Jackson maps this field to the key DbType.
	 */
	@JsonProperty("DbType")
	private String dbType;
	private String defination;

	@Override
	public Object clone() {
		ViewDefination viewDefination = new ViewDefination();
		viewDefination.setDbType(getDbType());
		viewDefination.setDefination(getDefination());
		return viewDefination;
	}
}
