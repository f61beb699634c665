package io.iec.edp.caf.databaseobject.spi;

import io.iec.edp.caf.databaseobject.api.entity.DBOTableNameRule;

import java.util.Map;

/**
 * Builds the physical table name of a database object that has a table-name rule.
 */
public interface ITableNameRuleManager {
    String getTableName(String dboCode, DBOTableNameRule rule, Map<String, String> dimensionInfo);
}
