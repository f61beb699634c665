/*
 * Names one database function and holds its list of DatabaseFuncMapping entries, one per database
 * type. The getter returns the stored list itself, so changes made through it or through the list
 * passed to the setter show up in this object.
 */
package io.iec.edp.caf.databaseobject.api.configuration.funcmapping;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 数据库函数类
 *
 */
public class DatabaseFuncConfiguration implements Serializable {
	private String FuncName;
	private ArrayList<DatabaseFuncMapping> DatabaseFuncMappings;

	public final String getFuncName() {
		return FuncName;
	}

	public final void setFuncName(String value) {
		FuncName = value;
	}

	public final ArrayList<DatabaseFuncMapping> getDatabaseFuncMappings() {
		return DatabaseFuncMappings;
	}

	public final void setDatabaseFuncMappings(ArrayList<DatabaseFuncMapping> value) {
		DatabaseFuncMappings = value;
	}
}
