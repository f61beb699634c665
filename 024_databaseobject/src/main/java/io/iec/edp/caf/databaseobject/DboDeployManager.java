/*
 * Deploys database objects by sending DDL over a plain JDBC connection opened from DBInfo. For a
 * table the name is resolved (fixed code or name rule), the deploy-added columns are merged in,
 * and either a full CREATE TABLE with constraints and indexes is run or, if the table exists, a
 * change set between the target and the stored object trimmed to what physically exists is turned
 * into ALTER, DROP INDEX and CREATE INDEX statements. Views take their SQL from the reflector of
 * the database type. The object is saved through the runtime service after the DDL for tables and
 * before it for views.
 */
package io.iec.edp.caf.databaseobject;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.databaseobject.api.configuration.datatype.DataTypeMappingLoader;
import io.iec.edp.caf.databaseobject.api.context.DatabaseObjectReservedWords;
import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.DBInfo;
import io.iec.edp.caf.databaseobject.api.entity.DataType;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectColumn;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectIndex;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectType;
import io.iec.edp.caf.databaseobject.api.entity.DbType;
import io.iec.edp.caf.databaseobject.api.entity.DboDeployResultInfo;
import io.iec.edp.caf.databaseobject.api.entity.DboTableChangeInfo;
import io.iec.edp.caf.databaseobject.api.service.IDatabaseObjectRtService;
import io.iec.edp.caf.databaseobject.common.DatabaseObjectCheckUtil;
import io.iec.edp.caf.databaseobject.common.DatabaseObjectCommonUtil;
import io.iec.edp.caf.databaseobject.common.helper.TableNameHelper;
import io.iec.edp.caf.databaseobject.helper.SQLReflectHelper;
import io.iec.edp.caf.databaseobject.spi.ITableNameRuleManager;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据库对象部署：在 DBInfo 指向的数据库中创建数据库对象的表（列、主键、唯一约束、索引），
 * 已有的表按变更集（DatabaseObjectCommonUtil.getDboTableChangeInfo）增加列和索引、修改列类型；
 * 视图按 SQL 反射配置生成；部署后保存数据库对象。列类型取自该数据库类型的数据类型映射。
 */
public class DboDeployManager {
    private static final Logger log = LoggerFactory.getLogger(DboDeployManager.class);

    /**
     * 多语字段的语言后缀，与运行时服务取字段名的顺序一致
     */
    private static final List<String> LANGUAGE_SUFFIXES = Arrays.asList("_CHS", "_EN", "_CHT", "_ES", "_PT");

    private final DatabaseObjectCheckUtil checkUtil = new DatabaseObjectCheckUtil();

    private final DatabaseObjectCommonUtil commonUtil = new DatabaseObjectCommonUtil();

    /**
     * 批量部署，单个对象失败不影响其余对象
     */
    public DboDeployResultInfo deployDboList(List<AbstractDatabaseObject> databaseObjects, Map<String, String> dimensionValue, DBInfo dbInfo) {
        // LinkedHashMap keeps results in input order; two objects with the same id share one
        // entry, the later result winning. An empty list reports success with an empty map.
        Map<String, Boolean> result = new LinkedHashMap<>();
        boolean success = true;
        for (AbstractDatabaseObject databaseObject : databaseObjects) {
            try {
                deployDbo(databaseObject, dimensionValue, dbInfo);
                result.put(databaseObject.getId(), true);
            } catch (Exception e) {
                log.error("部署数据库对象" + databaseObject.getCode() + "报错", e);
                result.put(databaseObject.getId(), false);
                success = false;
            }
        }
        DboDeployResultInfo resultInfo = new DboDeployResultInfo();
        resultInfo.setDeploySuccess(success);
        resultInfo.setDeployResult(result);
        return resultInfo;
    }

    /**
     * 部署一个数据库对象
     */
    public void deployDbo(AbstractDatabaseObject databaseObject, Map<String, String> dimensionValue, DBInfo dbInfo) throws SQLException {
        // Availability is checked and the database type required before any connection is opened.
        checkUtil.checkDatabaseObjectAvailable(databaseObject);
        if (dbInfo.getDbType() == null) {
            throw new RuntimeException("未识别部署数据库的类型，连接为" + dbInfo.getUrl());
        }
        // The runtime service is taken from the statically held Spring context, so this class
        // needs no injection but needs that context to be set.
        IDatabaseObjectRtService rtService = SpringBeanUtils.getBean(IDatabaseObjectRtService.class);
        // try-with-resources closes the connection on success and failure; statements run before a
        // failure stay applied, since a new JDBC connection is in auto-commit mode.
        try (Connection connection = DriverManager.getConnection(dbInfo.getUrl(), dbInfo.getUserName(), dbInfo.getPassWord())) {
            if (databaseObject.getType() == DatabaseObjectType.Table) {
                DatabaseObjectTable table = (DatabaseObjectTable) databaseObject;
                deployTable(connection, table, getTableName(table, dimensionValue), dbInfo.getDbType(), rtService);
                // Saved after the DDL, so deployTable still reads the previously stored version as
                // the old state and a failed deployment leaves the stored object unchanged.
                rtService.saveDatabaseObject(table);
            } else {
                // The view SQL of each kind of database is built by its SQL reflector from the stored view.
                rtService.saveDatabaseObject(databaseObject);
                List<String> sqls = SQLReflectHelper.getInstance().GetManager(dbInfo.getDbType().toString())
                        .GetViewSql(databaseObject.getId(), databaseObject.getCode());
                execute(connection, sqls);
            }
        }
    }

    private String getTableName(DatabaseObjectTable table, Map<String, String> dimensionValue) {
        // Without a name rule the table is deployed under its code; with one, the rule's extension
        // builds the name from the code and the dimension values, and the result is checked as an
        // object code before use.
        if (!table.getHasNameRule()) {
            return table.getCode();
        }
        ITableNameRuleManager manager;
        try {
            manager = TableNameHelper.getInstance().GetManager(table.getDboTableNameRule().getId());
        } catch (java.io.IOException e) {
            throw new RuntimeException("获取表名规则扩展实现配置报错，表名规则为：" + table.getDboTableNameRule().getId(), e);
        }
        if (manager == null) {
            throw new RuntimeException("未获取到表名规则扩展实现，表名规则为：" + table.getDboTableNameRule().getId());
        }
        String tableName = manager.getTableName(table.getCode(), table.getDboTableNameRule(), dimensionValue);
        checkUtil.checkObjectCode(tableName);
        return tableName;
    }

    private void deployTable(Connection connection, DatabaseObjectTable table, String tableName, DbType dbType,
                             IDatabaseObjectRtService rtService) throws SQLException {
        // The target includes the deploy-added columns, so they are created and compared like the
        // object's own.
        DatabaseObjectTable target = withDeployColumns(table);
        DatabaseMetaData metaData = connection.getMetaData();
        // Metadata lookups match names in the case the database stores them, e.g. ORDERS becomes
        // orders on PostgreSQL.
        String physicalName = toStoredCase(metaData, tableName);
        // A missing table is created in full and nothing is compared.
        if (!tableExists(connection, physicalName)) {
            execute(connection, buildCreateTable(target, tableName, dbType));
            return;
        }

        // The old state is the stored object (or, if none, the new one) cut down to the columns and
        // indexes that the physical table has, so a change saved before deploying is still applied.
        Set<String> existingColumns = getColumns(connection, physicalName);
        Set<String> existingIndexes = getIndexes(connection, physicalName);
        AbstractDatabaseObject stored = rtService.isExistDatabaseObject(table.getId()) ? rtService.getDatabaseObject(table.getId()) : null;
        DatabaseObjectTable old = withDeployColumns(stored instanceof DatabaseObjectTable ? (DatabaseObjectTable) stored : table);
        // A column survives only if all its physical columns exist, e.g. a multi-language NAME
        // with only NAME_CHS and NAME_EN present is dropped from old, so the change set lists it
        // as added and the loop below adds just NAME_CHT, NAME_ES and NAME_PT.
        old.getColumns().removeIf(column -> !existingColumns.containsAll(upper(getPhysicalColumnNames(target, column))));
        // Indexes are matched by their deployed name in upper case, the form getIndexes collects.
        old.getIndexes().removeIf(index -> !existingIndexes.contains(getIndexName(table, tableName, index).toUpperCase()));
        // Multi-language markers of columns removed above are dropped too, so old stays
        // consistent.
        old.getMultiLanguageColumns().removeIf(id -> old.getColumnById(id) == null);

        DboTableChangeInfo changeInfo = commonUtil.getDboTableChangeInfo(target, old);
        List<String> sqls = new ArrayList<>();
        if (changeInfo.getAddedColumn() != null) {
            for (DatabaseObjectColumn column : changeInfo.getAddedColumn()) {
                for (String columnName : getPhysicalColumnNames(target, column)) {
                    // The existing-column check keeps an ALTER from adding a physical column that
                    // is already there.
                    if (!existingColumns.contains(columnName.toUpperCase())) {
                        sqls.add("ALTER TABLE " + tableName + " ADD " + buildColumn(column, columnName, dbType));
                    }
                }
                // Primary-key columns are unique anyway, so they get no separate unique
                // constraint, as in buildCreateTable.
                if (column.isUnique() && !target.getPrimaryKey().contains(column.getId())) {
                    sqls.add("ALTER TABLE " + tableName + " ADD CONSTRAINT " + getUniqueName(table, tableName, column)
                            + " UNIQUE (" + column.getCode() + ")");
                }
            }
        }
        if (changeInfo.getChangedColumn() != null) {
            for (DatabaseObjectColumn column : changeInfo.getChangedColumn()) {
                DatabaseObjectColumn oldColumn = old.getColumnById(column.getId());
                String type = getColumnType(column, dbType);
                // Only a different rendered type leads to ALTERs, one per physical column, e.g.
                // Varchar length 36 becoming 50.
                if (!type.equals(getColumnType(oldColumn, dbType))) {
                    for (String columnName : getPhysicalColumnNames(target, column)) {
                        sqls.add(buildAlterColumnType(tableName, columnName, type, column, dbType));
                    }
                }
            }
        }
        if (changeInfo.getChangedIndex() != null) {
            for (DatabaseObjectIndex index : changeInfo.getChangedIndex()) {
                String indexName = getIndexName(table, tableName, index);
                // SQL Server and MySQL name the table in DROP INDEX; the others drop by index name
                // alone. A changed index is dropped and created again.
                sqls.add(dbType == DbType.SQLServer || dbType == DbType.MySQL
                        ? "DROP INDEX " + indexName + " ON " + tableName : "DROP INDEX " + indexName);
                sqls.add(buildCreateIndex(table, tableName, index, dbType));
            }
        }
        if (changeInfo.getAddedIndex() != null) {
            for (DatabaseObjectIndex index : changeInfo.getAddedIndex()) {
                sqls.add(buildCreateIndex(table, tableName, index, dbType));
            }
        }
        // Statements run in list order: columns first, so re-created and added indexes can cover
        // new columns.
        execute(connection, sqls);
    }

    /**
     * A copy of the table with the columns that deploying adds: the tenant column and, when the
     * table uses time stamps, the time-stamp columns.
     */
    private DatabaseObjectTable withDeployColumns(DatabaseObjectTable table) {
        // The columns are added to the clone, and the tenant column only when no column has its
        // code yet.
        DatabaseObjectTable copy = table.clone();
        DatabaseObjectColumn tenantColumn = table.getTenantIdentityColumn();
        if (tenantColumn != null && copy.getColumnByCode(tenantColumn.getCode()) == null) {
            copy.getColumns().add(tenantColumn.clone());
        }
        if (table.isUsingTimeStamp()) {
            for (String word : DatabaseObjectReservedWords.getReservedWords()) {
                if (copy.getColumnByCode(word) == null) {
                    DatabaseObjectColumn column = new DatabaseObjectColumn();
                    // A fixed id per word, so the same column is matched between deployments.
                    column.setId(table.getId() + "_" + word);
                    column.setCode(word);
                    column.setName(word);
                    // Words ending in Time become DateTime columns with length 0; the others
                    // become Varchar(36).
                    column.setDataType(word.endsWith("Time") ? DataType.DateTime : DataType.Varchar);
                    column.setLength(word.endsWith("Time") ? 0 : 36);
                    column.setNullable(true);
                    column.setType(DatabaseObjectType.Column);
                    copy.getColumns().add(column);
                }
            }
        }
        return copy;
    }

    private List<String> buildCreateTable(DatabaseObjectTable table, String tableName, DbType dbType) {
        List<String> definitions = new ArrayList<>();
        for (DatabaseObjectColumn column : table.getColumns()) {
            for (String columnName : getPhysicalColumnNames(table, column)) {
                definitions.add(buildColumn(column, columnName, dbType));
            }
        }
        List<String> primaryKey = new ArrayList<>();
        // Key columns are listed by code in the order of the table's primary-key ids.
        for (String columnId : table.getPrimaryKey()) {
            primaryKey.add(table.getColumnById(columnId).getCode());
        }
        if (!primaryKey.isEmpty()) {
            // The table's own pk name is used only when it is deployed under its code and the name
            // is set; otherwise checkUtil derives one from the deployed table name.
            String pkName = tableName.equalsIgnoreCase(table.getCode()) && table.getPkName() != null && !table.getPkName().isEmpty()
                    ? table.getPkName() : checkUtil.getPkName(tableName);
            definitions.add("CONSTRAINT " + pkName + " PRIMARY KEY (" + String.join(", ", primaryKey) + ")");
        }
        for (DatabaseObjectColumn column : table.getColumns()) {
            if (column.isUnique() && !table.getPrimaryKey().contains(column.getId())) {
                definitions.add("CONSTRAINT " + getUniqueName(table, tableName, column) + " UNIQUE (" + column.getCode() + ")");
            }
        }
        List<String> sqls = new ArrayList<>();
        // Indexes follow as separate statements after CREATE TABLE, since they need the table to
        // exist.
        sqls.add("CREATE TABLE " + tableName + " (" + String.join(", ", definitions) + ")");
        for (DatabaseObjectIndex index : table.getIndexes()) {
            sqls.add(buildCreateIndex(table, tableName, index, dbType));
        }
        return sqls;
    }

    private String buildColumn(DatabaseObjectColumn column, String columnName, DbType dbType) {
        // Renders name, mapped type with size, an optional DEFAULT and NOT NULL for non-nullable
        // or key columns, the same rule DboFieldGenerator uses for nullable.
        StringBuilder sql = new StringBuilder(columnName).append(" ").append(getColumnType(column, dbType));
        if (column.getDefaultValue() != null && !column.getDefaultValue().isEmpty()) {
            sql.append(" DEFAULT ").append(getDefaultLiteral(column));
        }
        if (!column.isNullable() || column.isIfPrimaryKey()) {
            sql.append(" NOT NULL");
        }
        return sql.toString();
    }

    private String getColumnType(DatabaseObjectColumn column, DbType dbType) {
        // The base type name comes from the data-type mapping of this database type; only sized
        // kinds get arguments, e.g. Varchar length 36 gives the mapped name followed by (36),
        // Decimal 18,2 gives (18, 2).
        String type = DataTypeMappingLoader.getInstance().getDbDataType(dbType, column.getDataType());
        switch (column.getDataType()) {
            case Char:
            case Varchar:
            case NChar:
            case NVarchar:
                return type + "(" + column.getLength() + ")";
            case Decimal:
                return type + "(" + column.getPrecision() + ", " + column.getScale() + ")";
            default:
                return type;
        }
    }

    /**
     * A number stays as it is for numeric columns; anything else is a quoted string literal.
     */
    private String getDefaultLiteral(DatabaseObjectColumn column) {
        String value = column.getDefaultValue();
        DataType dataType = column.getDataType();
        boolean numeric = dataType == DataType.Int || dataType == DataType.SmallInt || dataType == DataType.LongInt
                || dataType == DataType.Decimal || dataType == DataType.Float;
        // E.g. an Int default -5 or a Decimal 12.50 stays bare, while an Int default abc or a
        // Varchar default it's becomes 'abc' or 'it''s', with single quotes doubled.
        if (numeric && value.matches("-?\\d+(\\.\\d+)?")) {
            return value;
        }
        return "'" + value.replace("'", "''") + "'";
    }

    private String buildAlterColumnType(String tableName, String columnName, String type, DatabaseObjectColumn column, DbType dbType) {
        switch (dbType) {
            case SQLServer:
                // SQL Server's ALTER COLUMN carries nullability along with the type, so it is
                // stated again here.
                return "ALTER TABLE " + tableName + " ALTER COLUMN " + columnName + " " + type
                        + (!column.isNullable() || column.isIfPrimaryKey() ? " NOT NULL" : " NULL");
            case Oracle:
            case DM:
            case Oscar:
                return "ALTER TABLE " + tableName + " MODIFY (" + columnName + " " + type + ")";
            case MySQL:
                // MySQL's MODIFY COLUMN replaces the whole definition, so the full column with
                // default and NOT NULL is rebuilt.
                return "ALTER TABLE " + tableName + " MODIFY COLUMN " + buildColumn(column, columnName, dbType);
            default:
                // Any other database type gets the ALTER COLUMN ... TYPE form, as PostgreSQL
                // writes it.
                return "ALTER TABLE " + tableName + " ALTER COLUMN " + columnName + " TYPE " + type;
        }
    }

    private String buildCreateIndex(DatabaseObjectTable table, String tableName, DatabaseObjectIndex index, DbType dbType) {
        List<String> columns = new ArrayList<>();
        for (DatabaseObjectColumn column : index.getColumns()) {
            columns.add(column.getCode());
        }
        // E.g. a unique clustered index on SQL Server gives CREATE UNIQUE CLUSTERED INDEX name ON
        // table (A, B); clustering is ignored on other databases.
        String kind = index.isUnique_Constraint() ? "UNIQUE " : "";
        if (dbType == DbType.SQLServer && index.isCluster_Constraint()) {
            kind += "CLUSTERED ";
        }
        return "CREATE " + kind + "INDEX " + getIndexName(table, tableName, index) + " ON " + tableName
                + " (" + String.join(", ", columns) + ")";
    }

    /**
     * Constraint and index names are per schema in some databases, so a table named by a rule
     * gets names of its own.
     */
    private String getIndexName(DatabaseObjectTable table, String tableName, DatabaseObjectIndex index) {
        if (tableName.equalsIgnoreCase(table.getCode())) {
            return index.getCode();
        }
        // E.g. index IDX_A of table T_ORDER deployed as T_ORDER01 is named IDX_A_01; if the name
        // does not start with the code, the whole table name is appended, giving IDX_A_X_ORDER for
        // X_ORDER.
        return index.getCode() + "_" + (tableName.startsWith(table.getCode()) ? tableName.substring(table.getCode().length()) : tableName);
    }

    private String getUniqueName(DatabaseObjectTable table, String tableName, DatabaseObjectColumn column) {
        if (tableName.equalsIgnoreCase(table.getCode())) {
            return checkUtil.GetColumnUCName(column, table.getCode());
        }
        // A rule-named table gets UQ_, the table name and the column code, e.g. UQ_T_ORDER01_CODE.
        return "UQ_" + tableName + "_" + column.getCode();
    }

    /**
     * A multi-language column is one physical column per language.
     */
    private List<String> getPhysicalColumnNames(DatabaseObjectTable table, DatabaseObjectColumn column) {
        List<String> names = new ArrayList<>();
        // E.g. a multi-language NAME gives NAME_CHS, NAME_EN, NAME_CHT, NAME_ES and NAME_PT, in
        // that order; any other column gives its code alone.
        if (table.getMultiLanguageColumns().contains(column.getId())) {
            for (String suffix : LANGUAGE_SUFFIXES) {
                names.add(column.getCode() + suffix);
            }
        } else {
            names.add(column.getCode());
        }
        return names;
    }

    /**
     * Upper-cases each name so it can be compared with the upper-cased sets from getColumns and
     * getIndexes.
     */
    private static List<String> upper(List<String> names) {
        List<String> result = new ArrayList<>();
        for (String name : names) {
            result.add(name.toUpperCase());
        }
        return result;
    }

    /**
     * Unquoted names are kept in lower case by some databases (PostgreSQL) and in upper case by
     * others (Oracle, DM).
     */
    private static String toStoredCase(DatabaseMetaData metaData, String name) throws SQLException {
        if (metaData.storesLowerCaseIdentifiers()) {
            return name.toLowerCase();
        }
        if (metaData.storesUpperCaseIdentifiers()) {
            return name.toUpperCase();
        }
        return name;
    }

    private static boolean tableExists(Connection connection, String tableName) throws SQLException {
        // The name is a LIKE-style pattern in JDBC metadata, where _ matches any character, so
        // rows are kept only when the name matches exactly, ignoring case.
        try (ResultSet resultSet = connection.getMetaData().getTables(connection.getCatalog(), connection.getSchema(), tableName, new String[]{"TABLE"})) {
            while (resultSet.next()) {
                if (tableName.equalsIgnoreCase(resultSet.getString("TABLE_NAME"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Set<String> getColumns(Connection connection, String tableName) throws SQLException {
        Set<String> columns = new HashSet<>();
        try (ResultSet resultSet = connection.getMetaData().getColumns(connection.getCatalog(), connection.getSchema(), tableName, null)) {
            while (resultSet.next()) {
                if (tableName.equalsIgnoreCase(resultSet.getString("TABLE_NAME"))) {
                    // Names are upper-cased so callers compare them independent of the database's
                    // stored case.
                    columns.add(resultSet.getString("COLUMN_NAME").toUpperCase());
                }
            }
        }
        return columns;
    }

    private static Set<String> getIndexes(Connection connection, String tableName) throws SQLException {
        Set<String> indexes = new HashSet<>();
        try (ResultSet resultSet = connection.getMetaData().getIndexInfo(connection.getCatalog(), connection.getSchema(), tableName, false, false)) {
            while (resultSet.next()) {
                // Rows without an index name, such as table statistics rows, are skipped.
                if (resultSet.getString("INDEX_NAME") != null) {
                    indexes.add(resultSet.getString("INDEX_NAME").toUpperCase());
                }
            }
        }
        return indexes;
    }

    /**
     * Runs the statements one by one on one Statement, logging each first; the first failure
     * throws and the remaining ones are not run.
     */
    private static void execute(Connection connection, List<String> sqls) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            for (String sql : sqls) {
                log.info("部署数据库对象：{}", sql);
                statement.execute(sql);
            }
        }
    }
}
