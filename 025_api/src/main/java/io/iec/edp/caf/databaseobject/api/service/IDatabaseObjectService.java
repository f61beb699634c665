/*
 * Declares lookups of database objects by id, by boId recursively or as DatabaseObjectInfo
 * summaries, and by config group, domain and tenant, plus a tenant-scoped table save and database
 * info.
 */
package io.iec.edp.caf.databaseobject.api.service;

import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.DBInfo;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectInfo;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;

import java.util.List;

/**
 * The Service Of DatabaseObject
 */
public interface IDatabaseObjectService {

    AbstractDatabaseObject getDatabaseObject(String id);

    List<AbstractDatabaseObject> getDatabaseObjectListRecursivly(String boId);

    List<DatabaseObjectInfo> getDatabaseObjectList(String boId);

    void saveDatabaseObjectTableWithoutFileName(String tenantId, DatabaseObjectTable abstractDatabaseObject);

    boolean isExistDatabaseObject(String tenantId, String configGroup, String domain);

    DatabaseObjectInfo getDatabaseObjectInfo(String configGroup, String domain, String tenantId);

    /**
     * Takes both a dbId and a bizObjId, unlike getDatabaseObject's single id.
     */
    AbstractDatabaseObject getDatabaseObjectById(String dbId, String bizObjId);
    
    DBInfo getDbInfo();
}
