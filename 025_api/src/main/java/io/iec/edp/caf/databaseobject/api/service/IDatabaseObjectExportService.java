package io.iec.edp.caf.databaseobject.api.service;

import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.DBInfo;

import java.util.List;

/**
 * Reads existing tables described by a DBInfo back into database objects; isExportOpen reports
 * whether this export is switched on.
 */
public interface IDatabaseObjectExportService {
    /**
     * 获取导出相关开关
     * @return
     */
    boolean isExportOpen();

    /**
     * 获取数据库中所有表
     * @param dbInfo
     * @return
     */
    List<String> getAllTablesName(DBInfo dbInfo);

    /**
     * 根据所有表名以及其他信息获取数据库对象集合
     * @param tableNames
     * @param configId
     * @param dbInfo
     * @return
     */
    List<AbstractDatabaseObject> getDatabaseObjectsByTablesName(List<String> tableNames, String configId, DBInfo dbInfo);

    /**
     * 通过表名获取数据库对象
     * @param tableName
     * @param configId
     * @param parentConfigId
     * @param dbInfo
     * @return
     */
    AbstractDatabaseObject getDatabaseObjectByTableName(String tableName, String configId,String parentConfigId, DBInfo dbInfo);
}
