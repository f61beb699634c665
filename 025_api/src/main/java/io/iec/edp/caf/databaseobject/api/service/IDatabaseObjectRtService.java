/*
 * Declares runtime operations on database objects: fetch by id, code, rule or boId, save, delete,
 * cache clearing, dimension-based table naming, column lookups and temp tables. Only the GET and
 * POST methods are exposed as JSON endpoints under the root path; the rest are plain Java calls.
 * creatTempTables returns the context that dropTempTable later needs.
 */
package io.iec.edp.caf.databaseobject.api.service;

import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;
import io.iec.edp.caf.databaseobject.api.entity.TempTableContext;
import io.iec.edp.caf.dimension.api.entity.DimensionEntity;

import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.web.bind.annotation.RequestBody;

/**
 * 数据库对象运行期服务类
 */

@Path("/")
@Produces(MediaType.APPLICATION_JSON)
public interface IDatabaseObjectRtService {

	@GET
	List<AbstractDatabaseObject> getDatabaseObjectList();

	/**
	 * The dboId path segment binds the argument.
	 */
	@GET
	@Path("/{dboId}")
	AbstractDatabaseObject getDatabaseObject(@PathParam("dboId") String dboId);

	/**
	 * 清空所有缓存
	 */
	@POST
	@Path("/cache/clear")
	void clearDatabaseObjectContent();

	/**
	 * All ids come in one request body string, bound with Spring's RequestBody annotation.
	 */
	@POST
	@Path("/cache/clear/ids")
	void clearDatabaseObjectContentByIds(@RequestBody  String ids);

	void clearDatabaseObjectContentById(String id);

	void addDatabaseObjectContent(AbstractDatabaseObject databaseObject);

	void saveDatabaseObject(AbstractDatabaseObject databaseObject);

	boolean isExistDatabaseObject(String id);

	List<DatabaseObjectTable> getI18nObjectTables();

	AbstractDatabaseObject getDatabaseObjectByCode(String code);

	String getDatabaseObjectCodeById(String dbId);
	
	/**
	 * Turns one dimension-to-value map into one table name; the next two methods take many values
	 * or many dbo ids.
	 */
	String getTableNameWithDimensionValue(String dboId, Map<String, String> dimensionValue);

	List<String> getTableNamesWithDimensionValues(String dboId, Map<String, List<String>> dimensionValues);

    List<String> getTableNamesWithDimensionValue(List<String> dboIds, Map<String, String> dimensionValue);

    List<AbstractDatabaseObject> getDatabaseObjectByRule(String rule);
	
	List<String> getTableColumnNamesByCode(String dboCode);

	Map<String, List<String>> getTableColumnNamesByCode(List<String> dboCodes);
	
	List<String> getColumnCodeWithI18n(String tableName, List<String> columnCodes);

	List<AbstractDatabaseObject> getDatabaseObjectByBOID(String boId);

	void deleteDatabaseObject(String id);

	List<DimensionEntity> getDimensionListByDboId(String dboId);

	/**
	 * Answers with a map from each given name to its flag.
	 */
	Map<String, Boolean> isTablesExist(List<String> names);

	TempTableContext creatTempTables(String dbid);

	void dropTempTable(TempTableContext context, String table);
}
