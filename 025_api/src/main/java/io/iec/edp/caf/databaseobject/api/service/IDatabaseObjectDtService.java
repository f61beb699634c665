/*
 * Declares get, save and delete of Dt database objects by id, an id existence check, and lookup by
 * a code passed as configGroup.
 */
package io.iec.edp.caf.databaseobject.api.service;

import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;

public interface IDatabaseObjectDtService {

    AbstractDatabaseObject getDtDatabaseObject(String id);

    AbstractDatabaseObject getDtDatabaseObjectByCode(String configGroup);

    void saveDtDatabaseObject(AbstractDatabaseObject abstractDatabaseObject);

    void deleteDtDatabaseObject(String id);

    boolean isExistDatabaseObjectDt(String id);
}
