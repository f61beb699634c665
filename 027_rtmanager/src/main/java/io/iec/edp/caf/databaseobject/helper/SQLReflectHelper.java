/*
 * Reads the database kinds and their SQL reflector classes from dboSqlReflector.json when the
 * single instance is built, turning a read failure into an UncheckedIOException. GetManager picks
 * the first entry whose kind name matches the request, ignoring case, and throws if there is none.
 * It creates that reflector by reflection once per configured name and reuses it after that.
 */
package io.iec.edp.caf.databaseobject.helper;

import com.fasterxml.jackson.core.type.TypeReference;
import io.iec.edp.caf.databaseobject.IDatabaseObjectSQLReflect;
import io.iec.edp.caf.databaseobject.api.configuration.ConfigFileReader;
import io.iec.edp.caf.databaseobject.api.configuration.DatabaseObjectConfiguration;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SQL reflector of each kind of database, as dboSqlReflector.json names it.
 */
public class SQLReflectHelper {
    private static volatile SQLReflectHelper instance;
    private final List<DatabaseObjectConfiguration> configurations;
    private final Map<String, IDatabaseObjectSQLReflect> managers = new ConcurrentHashMap<>();

    public static SQLReflectHelper getInstance() {
        if (instance == null) {
            instance = new SQLReflectHelper();
        }
        return instance;
    }

    private SQLReflectHelper() {
        try {
            configurations = ConfigFileReader.read("dboSqlReflector.json", new TypeReference<List<DatabaseObjectConfiguration>>() {
            });
        } catch (IOException e) {
            throw new UncheckedIOException("读取数据库对象SQL反射配置文件报错", e);
        }
    }

    /**
     * @param dbTypeName the kind of database, as {@code DbType.toString()} gives it
     */
    public IDatabaseObjectSQLReflect GetManager(String dbTypeName) {
        // For example, "oracle" and "Oracle" resolve to the same entry. If two entries differ only
        // by case, the one earlier in the file wins.
        DatabaseObjectConfiguration configuration = configurations.stream()
                .filter(item -> item.getDBTypeName().equalsIgnoreCase(dbTypeName)).findFirst()
                .orElseThrow(() -> new RuntimeException("未配置数据库类型" + dbTypeName + "的SQL反射实现"));
        // The cache is keyed by the configured name, not the argument, so requests in different
        // case share one reflector. A failed creation caches nothing.
        return managers.computeIfAbsent(configuration.getDBTypeName(), name -> {
            try {
                return (IDatabaseObjectSQLReflect) Class.forName(configuration.getSQLReflector().getClassName())
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("创建数据库类型" + dbTypeName + "的SQL反射实现报错", e);
            }
        });
    }
}
