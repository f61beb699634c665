/*
 * Exposes database object deployment as a service. Each call builds a fresh DboDeployManager and
 * passes it the objects, the dimension values and the injected connection info dboDBConfig. The
 * list form returns the manager's result. The single-object form returns nothing and reports
 * failure only by throwing.
 */
package io.iec.edp.caf.databaseobject.rtmanager;

import io.iec.edp.caf.databaseobject.DboDeployManager;
import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.DBInfo;
import io.iec.edp.caf.databaseobject.api.entity.DboDeployResultInfo;
import io.iec.edp.caf.databaseobject.api.service.IDatabaseObjectDeployService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Implement Of DatabaseObjectDeployService
 */
public class DatabaseObjectDeployServiceImpl implements IDatabaseObjectDeployService {
	private static final Logger log = LoggerFactory.getLogger(DatabaseObjectDeployServiceImpl.class);
	/**
	 * Spring fills this with the DBInfo bean named dboDBConfig, which is built from the
	 * spring.datasource settings. It must be set before either deploy method runs.
	 */
	@Autowired
	DBInfo dboDBConfig;
	@Override
	public DboDeployResultInfo deployDatabaseObjects(List<AbstractDatabaseObject> databaseObjcts, Map<String, String> dimensionValue) {
		// A new manager is made for each call, so this service keeps no deployment state between
		// calls.
		DboDeployManager dboDeployManager = new DboDeployManager();
		DBInfo dbInfo = this.dboDBConfig;
		return dboDeployManager.deployDboList(databaseObjcts,dimensionValue, dbInfo);
	}

	@Override
	public void deployDatabaseObject(AbstractDatabaseObject databaseObject, Map<String, String> dimensionInfo) {
		DboDeployManager dboDeployManager = new DboDeployManager();
		DBInfo dbInfo = this.dboDBConfig;
		// Runtime failures are rethrown with the object's code added to the message. Other
		// exceptions are wrapped and rethrown the same way.
		try {
			dboDeployManager.deployDbo(databaseObject, dimensionInfo, dbInfo);
		} catch (RuntimeException e) {
			throw new RuntimeException("部署数据库对象" + databaseObject.getCode() + "报错", e);
		} catch (Exception ex) {
			throw new RuntimeException("部署数据库对象" + databaseObject.getCode() + "报错", ex);
		}
	}
}
