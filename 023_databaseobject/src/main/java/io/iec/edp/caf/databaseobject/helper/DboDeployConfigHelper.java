/*
 * Exposes one lazily created loader of the database object deployment configuration, reached only
 * through getInstance.
 */
package io.iec.edp.caf.databaseobject.helper;

import io.iec.edp.caf.databaseobject.api.configuration.deplpyconfig.DboDeployConfiguration;
import io.iec.edp.caf.databaseobject.api.configuration.deplpyconfig.DboDeployConfigurationLoader;

/**
 * 数据库对象部署配置文件帮助类
 */
public class DboDeployConfigHelper extends DboDeployConfigurationLoader {
    private static DboDeployConfigHelper instance;

    public static DboDeployConfigHelper getInstance() {
        if (instance != null)
            return instance;
        // Created on the first call and cached in the static field, so later calls return the same
        // loader.
        return instance = new DboDeployConfigHelper();
    }

    private DboDeployConfigHelper() {
        super();
    }

    /**
     * Delegates to the inherited getDatabaseObjectConfiguration and returns its result unchanged.
     */
    public final DboDeployConfiguration getObjectNameMaxLengthConfiguration() {
        return getDatabaseObjectConfiguration();
    }
}
