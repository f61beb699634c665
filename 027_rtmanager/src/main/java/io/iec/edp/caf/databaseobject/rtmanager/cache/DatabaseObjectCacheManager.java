/*
 * Holds database objects in memory, keyed by string, in one process-wide map that callers reach
 * through getInstance.
 */
package io.iec.edp.caf.databaseobject.rtmanager.cache;

import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DatabaseObjectCacheManager {
    // 内容缓存
    private static Map<String, AbstractDatabaseObject> dboCache;

    // 单例管理缓存
    private static DatabaseObjectCacheManager instance = null;

    /**
     * 获取实例
     *
     * @return 缓存实例
     */
    public static synchronized DatabaseObjectCacheManager getInstance() {
        // The instance is created on first use, and the synchronized method makes concurrent first
        // calls share that one instance.
        if (instance == null) {
            instance = new DatabaseObjectCacheManager();
        }
        return instance;
    }

    // 构造函数
    private DatabaseObjectCacheManager() {
    	// The map is static but is assigned here. The constructor is private and only getInstance
    	// calls it, so the map is built once.
    	dboCache = Collections.synchronizedMap(new HashMap<>());
    }

    /**
     * 获取内容缓存
     * @param key 缓存的键
     * @return 缓存的值
     */
    public AbstractDatabaseObject getDatabaseObjectContent(String key) {
        // Returns null when the key was never added or has been removed.
        return dboCache.get(key);
    }

    /**
     * 添加内容缓存
     * @param key 缓存的键
     * @param value 缓存的值
     */
    public void addDatabaseObjectContent(String key, AbstractDatabaseObject value) {
    	dboCache.put(key, value);
    }

    /**
     * 删除内容缓存
     * @param key 缓存的键
     */
    public void removeDatabaseObjectContent(String key) {
    	dboCache.remove(key);
    }

    /**
     * 清空内容缓存
     */
    public void clearDatabaseObjectContent() {
    	dboCache.clear();
    }
}
