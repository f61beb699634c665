/*
 * Maps table-name rule ids to plug-in class names, read once from dboTableNameRules.json when the
 * static instance is first built. GetManager looks up the class name for a rule and returns null
 * if there is none. Otherwise it creates the ITableNameRuleManager by reflection on the first
 * request and caches it per rule id, so later calls reuse the same object.
 */
package io.iec.edp.caf.databaseobject.common.helper;

import com.fasterxml.jackson.core.type.TypeReference;
import io.iec.edp.caf.databaseobject.api.configuration.ConfigFileReader;
import io.iec.edp.caf.databaseobject.spi.ITableNameRuleManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the table-name rule plug-ins: rule id to implementing class, read from
 * dboTableNameRules.json.
 */
public class TableNameHelper {
    private static TableNameHelper instance;
    private final Map<String, String> ruleClasses;
    private final Map<String, ITableNameRuleManager> managers = new ConcurrentHashMap<>();

    public static TableNameHelper getInstance() throws IOException {
        if (instance == null) {
            instance = new TableNameHelper();
        }
        return instance;
    }

    private TableNameHelper() throws IOException {
        ruleClasses = ConfigFileReader.read("dboTableNameRules.json", new TypeReference<Map<String, String>>() {
        });
    }

    /**
     * The plug-in of a rule, or null when none is registered for it.
     */
    public ITableNameRuleManager GetManager(String ruleId) {
        String className = ruleClasses.get(ruleId);
        if (className == null) {
            return null;
        }
        // computeIfAbsent creates the plug-in at most once per rule id through its no-argument
        // constructor. A failing creation throws and leaves nothing cached, so the next call tries
        // again.
        return managers.computeIfAbsent(ruleId, id -> {
            try {
                return (ITableNameRuleManager) Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("创建表名规则扩展实现报错，表名规则为：" + id, e);
            }
        });
    }
}
