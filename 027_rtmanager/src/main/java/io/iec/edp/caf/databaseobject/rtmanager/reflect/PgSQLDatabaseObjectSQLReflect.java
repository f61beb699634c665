/*
 * Builds PostgreSQL-dialect SQL for stored view definitions and checks which tables exist in the
 * current schema. GetViewSql loads the object through the runtime service bean and prefers a
 * definition tagged for PgSQL over the default one. It then wraps that definition in a CREATE OR
 * REPLACE VIEW statement. isTablesExist runs one prepared count query per name over a single
 * connection.
 */
package io.iec.edp.caf.databaseobject.rtmanager.reflect;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.databaseobject.IDatabaseObjectSQLReflect;
import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectView;
import io.iec.edp.caf.databaseobject.api.entity.DbType;
import io.iec.edp.caf.databaseobject.api.entity.ViewDefination;
import io.iec.edp.caf.databaseobject.api.service.IDatabaseObjectRtService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * SQL reflector of PostgreSQL (and the databases that keep its catalog: HighGo, Kingbase), on the
 * application's data source. Unquoted names are folded to lower case, so names compare without case.
 */
public class PgSQLDatabaseObjectSQLReflect implements IDatabaseObjectSQLReflect {
    /**
     * Only current_schema() is searched, so a same-named table in another schema is not counted.
     * lower() on both sides makes "Orders" and "orders" match.
     */
    private static final String TABLE_EXISTS_SQL =
            "select count(1) from information_schema.tables where table_schema = current_schema() and lower(table_name) = lower(?)";

    @Override
    public List<String> GetViewSql(String viewId, String viewCode) {
        AbstractDatabaseObject databaseObject = SpringBeanUtils.getBean(IDatabaseObjectRtService.class).getDatabaseObject(viewId);
        // A null result also fails instanceof, so an unknown id and the id of a non-view object
        // both throw here.
        if (!(databaseObject instanceof DatabaseObjectView)) {
            throw new RuntimeException("ID为" + viewId + "的视图不存在，请确认");
        }
        DatabaseObjectView view = (DatabaseObjectView) databaseObject;
        String defination = view.getDefination();
        // If several entries carry PgSQL, the last one wins; with none, the generic definition
        // stays.
        for (ViewDefination item : view.getDefinationWithDbType()) {
            if (DbType.PgSQL.toString().equalsIgnoreCase(item.getDbType())) {
                defination = item.getDefination();
            }
        }
        return Collections.singletonList("CREATE OR REPLACE VIEW " + viewCode + " AS " + defination);
    }

    @Override
    public Map<String, Boolean> isTablesExist(List<String> tableNames) {
        // Keeps the order of tableNames. A repeated name ends up as one entry.
        Map<String, Boolean> result = new LinkedHashMap<>();
        DataSource dataSource = SpringBeanUtils.getBean(DataSource.class);
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(TABLE_EXISTS_SQL)) {
            for (String tableName : tableNames) {
                statement.setString(1, tableName);
                try (ResultSet resultSet = statement.executeQuery()) {
                    // count(1) always yields exactly one row, so the result of next() is not
                    // checked.
                    resultSet.next();
                    result.put(tableName, resultSet.getInt(1) > 0);
                }
            }
        } catch (SQLException e) {
            // Any SQL failure, including getting the connection, is rethrown unchecked and no
            // partial map is returned.
            throw new RuntimeException("查询表是否存在报错", e);
        }
        return result;
    }
}
