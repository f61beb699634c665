/*
 * Declares deployment of database objects one at a time or as a list, each with a string-to-string
 * map; only the list form returns a result.
 */
package io.iec.edp.caf.databaseobject.api.service;

import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.DboDeployResultInfo;

import java.util.List;
import java.util.Map;

public interface IDatabaseObjectDeployService {
	void deployDatabaseObject(AbstractDatabaseObject dbObject, Map<String, String> map);

	DboDeployResultInfo deployDatabaseObjects(List<AbstractDatabaseObject> dbObjects, Map<String, String> map);
}
