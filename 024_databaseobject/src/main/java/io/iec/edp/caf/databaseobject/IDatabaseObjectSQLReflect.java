/*
 * Declares lookups for a view's SQL statements and a per-name table existence check, keyed by
 * table name.
 */
package io.iec.edp.caf.databaseobject;

import java.util.List;
import java.util.Map;

public interface IDatabaseObjectSQLReflect {

 //获取视图的sql
 List<String> GetViewSql(String viewId, String viewCode);
 //根据表名集合，查询表是否存在
 Map<String, Boolean> isTablesExist(List<String> tableNames);

}
