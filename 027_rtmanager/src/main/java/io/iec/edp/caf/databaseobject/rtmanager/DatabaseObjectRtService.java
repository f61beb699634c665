/*
 * Serves stored database object definitions (tables and views) at runtime: it reads and writes
 * rows through the injected repository, converting between the row entity and the deserialized
 * object, and keeps parsed objects per id in the shared DatabaseObjectCacheManager. Reads by id
 * try the cache first and fill it from the repository on a miss, while updates, deletes and
 * explicit clear calls evict entries so the next read reloads them. Table names come from an
 * object's code, or from a table-name rule manager when a table has a rule. Multi-language column
 * names gain language suffixes. Temporary tables are deployed as renamed copies of a stored table
 * and tracked in a TempTableContext until dropped.
 */
package io.iec.edp.caf.databaseobject.rtmanager;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.databaseobject.IDatabaseObjectSQLReflect;
import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.DBInfo;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectColumn;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectType;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectView;
import io.iec.edp.caf.databaseobject.api.entity.DimensionStrategyWithOrder;
import io.iec.edp.caf.databaseobject.api.entity.GspDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.TempTableContext;
import io.iec.edp.caf.databaseobject.api.service.IDatabaseObjectDeployService;
import io.iec.edp.caf.databaseobject.api.service.IDatabaseObjectRtService;
import io.iec.edp.caf.databaseobject.common.DatabaseObjectCheckUtil;
import io.iec.edp.caf.databaseobject.common.DatabaseObjectCommonUtil;
import io.iec.edp.caf.databaseobject.common.helper.TableNameHelper;
import io.iec.edp.caf.databaseobject.helper.SQLReflectHelper;
import io.iec.edp.caf.databaseobject.rtmanager.cache.DatabaseObjectCacheManager;
import io.iec.edp.caf.databaseobject.rtmanager.repository.GspDatabaseObjectRepository;
import io.iec.edp.caf.databaseobject.spi.ITableNameRuleManager;
import io.iec.edp.caf.dimension.api.entity.DimensionEntity;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.sql.DataSource;

public class DatabaseObjectRtService implements IDatabaseObjectRtService {

	/**
	 * Source of every persisted row; the cache only ever holds objects built from these rows or
	 * passed to addDatabaseObjectContent.
	 */
	private GspDatabaseObjectRepository repository;

	public DatabaseObjectRtService(GspDatabaseObjectRepository repository)
	{
		this.repository = repository;
	}

	/**
	 * Resolved from the Spring context by the field initializer, which runs before the constructor
	 * body, so a context holding a DBInfo bean must exist whenever this service is built.
	 */
	private DBInfo dboDBConfig = SpringBeanUtils.getBean(DBInfo.class);

	/// <summary>
	/// 获取数据库对象列表
	/// </summary>
	/// <returns></returns>
	
	public List<AbstractDatabaseObject> getDatabaseObjectList() {
		List<AbstractDatabaseObject> databaseObjectList = new ArrayList<>();
		try {
			// Bypasses the cache entirely, neither reading nor filling it, and returns the rows in
			// repository order.
			List<GspDatabaseObject> gspDatabaseObjects = repository.findAll();
			for (GspDatabaseObject gspDatabaseObject : gspDatabaseObjects) {
				databaseObjectList.add(getDatabaseObjectInfoFromGspDbo(gspDatabaseObject));
			}
			return databaseObjectList;
		} catch (Exception e) {
			throw new RuntimeException("获取数据库对象列表报错", e);
		}
	}

	/// <summary>
	/// 根据ID获取数据库对象
	/// </summary>
	/// <param name="dboid">dboid</param>
	/// <returns></returns>
	
	public final AbstractDatabaseObject getDatabaseObject(String dboid) {
		AbstractDatabaseObject result = null;
		try {

			// A cache hit is handed out as a clone, so callers may change the result without
			// altering the cached entry. A miss loads from the repository, which also fills the
			// cache. A cached object of any type other than Table or View yields null.
			AbstractDatabaseObject databaseObject = DatabaseObjectCacheManager.getInstance()
					.getDatabaseObjectContent(dboid);
			if (databaseObject == null) {
				if (databaseObject == null) {
					result = getDatabaseObjectFromTable(dboid);
				}
			} else {
				if (databaseObject.getType() == DatabaseObjectType.Table) {
					result = ((DatabaseObjectTable) databaseObject).clone();
				} else if (databaseObject.getType() == DatabaseObjectType.View) {
					result = ((DatabaseObjectView) databaseObject).clone();
				}
			}
			return result;
		} catch (Exception e) {
			throw new RuntimeException("根据ID获取数据库对象报错，对象ID为" + dboid, e);
		}

	}

	/**
	 * 根据数据库表对象获取AbstractDatabaseObject实体
	 * 
	 * @param gspDatabaseObject
	 * @return
	 */
	private AbstractDatabaseObject getDatabaseObjectFromGspDbo(GspDatabaseObject gspDatabaseObject) {
		AbstractDatabaseObject databaseObject;
		// A null row gives null, but a row with null or empty content is treated as unreadable and
		// throws rather than passing for a missing object.
		if (gspDatabaseObject != null) {
			if (gspDatabaseObject.getContent() == null || !(gspDatabaseObject.getContent().length() > 0)) {
				throw new RuntimeException("数据库对象内容不能为空");
			}
			DatabaseObjectCommonUtil util = new DatabaseObjectCommonUtil();
			try {
				// Passes the stored type column to pick the target class. Any deserialization
				// failure is raised to the caller, so a row that cannot be read is not taken for a
				// missing one.
				databaseObject = util
						.deserialze(DatabaseObjectType.forValue(gspDatabaseObject.getType()), gspDatabaseObject.getContent());
			} catch (Exception e) {
				throw new RuntimeException("数据库对象内容反序列化报错，数据库对象编号为" + gspDatabaseObject.getCode(), e);
			}
		} else {
			databaseObject = null;
		}
		return databaseObject;
	}

	private AbstractDatabaseObject getDatabaseObjectInfoFromGspDbo(GspDatabaseObject gspDatabaseObject)
			throws Exception {
		AbstractDatabaseObject databaseObject;
		if (gspDatabaseObject != null) {
			if (gspDatabaseObject.getContent() == null || !(gspDatabaseObject.getContent().length() > 0)) {
				throw new RuntimeException("数据库对象内容不能为空");
			}
			DatabaseObjectCommonUtil commonUtil = new DatabaseObjectCommonUtil();
			// Unlike getDatabaseObjectFromGspDbo, this does not pass the type column. Like it, it lets
			// deserialization errors propagate. One unreadable row therefore fails the whole list
			// in getDatabaseObjectList and getDatabaseObjectByBOID.
			databaseObject = commonUtil.deserialze(gspDatabaseObject.getContent());
		} else {
			databaseObject = null;
		}
		return databaseObject;
	}

	/// <summary>
	/// 根据编号获取数据库对象
	/// </summary>
	/// <param name="dboCode">dboCode</param>
	/// <returns></returns>
	
	public final AbstractDatabaseObject getDatabaseObjectByCode(String dboCode) {
		checkForEmptyString(dboCode, "dboCode");

		AbstractDatabaseObject result = null;
		try {
			// Looks up by code straight from the repository, without consulting or filling the
			// id-keyed cache; an unknown code returns null.
			GspDatabaseObject gspDatabaseObject = repository.findByCode(dboCode);
			if (gspDatabaseObject != null) {
				result = getDatabaseObjectFromGspDbo(gspDatabaseObject);
			}
			return result;
		} catch (Exception e) {
			throw new RuntimeException("根据编号获取数据库对象报错，对象编号为" + dboCode, e);
		}
	}

	/// <summary>
	/// 根据数据库对象ID获取编号
	/// </summary>
	/// <param name="dboId">数据库对象ID</param>
	/// <returns></returns>
	
	public final String getDatabaseObjectCodeById(String dboId) {

		checkForEmptyString(dboId, "dboId");

		try {
			String databaseObjectCode = null;
			// Goes through the cache-first lookup, so repeated calls for the same id deserialize
			// the row only once.
			AbstractDatabaseObject databaseObject = getDatabaseObject(dboId);
			if (databaseObject == null) {
				return null;
			}

			databaseObjectCode = databaseObject.getCode();

			return databaseObjectCode;

		} catch (Exception e) {
			throw new RuntimeException("获取数据库对象编号报错，数据库对象ID为：" + dboId, e);
		}
	}

	/**
	 * 根据DBOID获取维度值列表
	 * 
	 * @param dboId
	 * @return
	 */
	
	public final List<DimensionEntity> getDimensionListByDboId(String dboId) {
		checkForEmptyString(dboId, "dboId");

		try {
			AbstractDatabaseObject databaseObject = getDatabaseObject(dboId);
			// Null is returned for three cases: no object with this id, an object that is not a
			// table, and a table without a name rule.
			if (databaseObject == null || databaseObject.getType() != DatabaseObjectType.Table) {
				return null;
			}
			DatabaseObjectTable table = (DatabaseObjectTable)
					((databaseObject instanceof DatabaseObjectTable) ? databaseObject : null);
			assert table != null;
			if (!table.getHasNameRule()) {
				return null;
			}

			List<DimensionEntity> result = new ArrayList<>();
			// One dimension entity per strategy, kept in the order the rule stores its strategies.
			for (DimensionStrategyWithOrder strategy : table.getDboTableNameRule().getDimensionStrategyWithOrder()) {
				result.add(strategy.getDimensionEntity());
			}

			return result;
		} catch (Exception e) {
			throw new RuntimeException("获取数据库对象编号报错，数据库对象ID为：" + dboId, e);

		}
	}

	/// <summary>
	/// 判断表名是否存在
	/// </summary>
	/// <param name="tableNames">表名列表</param>
	/// <returns></returns>
	
	public Map<String, Boolean> isTablesExist(List<String> tableNames) {
		// The SQL reflect manager is chosen by the configured database type's string form, so the
		// existence check uses that database's own catalog queries.
		IDatabaseObjectSQLReflect relectmanager = SQLReflectHelper.getInstance()
				.GetManager(this.dboDBConfig.getDbType().toString());
		return relectmanager.isTablesExist(tableNames);
	}

	/// <summary>
	/// 保存数据库对象
	/// </summary>
	/// <param name="databaseObject">数据库对象</param>
	
	public final void saveDatabaseObject(AbstractDatabaseObject databaseObject) {
		try {
			DatabaseObjectCheckUtil checkUtil = new DatabaseObjectCheckUtil();
			checkUtil.checkDatabaseObjectAvailable(databaseObject);
			// The code lookup runs first so both branches below can compare against whichever
			// stored object already owns this code. Every error, including the uniqueness errors
			// thrown below, is wrapped by the catch at the end.
			AbstractDatabaseObject result = getDatabaseObjectByCode(databaseObject.getCode());

			// Codes must stay unique across ids. A new id whose code is already stored is
			// rejected, and an existing id may be updated unless its code is stored under another
			// id.
			if (!isExistDatabaseObject(databaseObject.getId())) {
				if (result != null) {
					throw new RuntimeException("数据库存储数据库对象的表中已存在编号为" + databaseObject.getCode()
							+ "的数据库对象，如果原有数据库对象已废弃，请删除后重试。否则，修改dbo文件里的Code后重试");
				}

				createDatabaseObject(databaseObject);
			} else {
				if (result != null && !result.getId().equals(databaseObject.getId())) {
					throw new RuntimeException("数据库存储数据库对象的表中除了当前数据库对象外，还有重编号的数据库对象，请确认。数据库对象编号为："
							+ databaseObject.getCode());
				}
				updateDatabaseObject(databaseObject);
			}
		} catch (Exception e) {
			throw new RuntimeException("向数据库表中保存数据库对象报错，数据库对象编号为：" + databaseObject.getCode(), e);
		}
	}

	/// <summary>
	/// 新增数据库对象
	/// </summary>
	/// <param name="databaseObject"></param>
	
	private void createDatabaseObject(AbstractDatabaseObject databaseObject) {
		checkForNullReference(databaseObject, "databaseObject");
		checkForEmptyString(databaseObject.getCode(), "Code");

		if (databaseObject.getType() == DatabaseObjectType.Table) {
			checkForNullReference(((DatabaseObjectTable) databaseObject).getColumns(), "columns");
		}

		try {
			// The creation and modification times are both set to the current time for a new row.
			GspDatabaseObject gspDatabaseObject = buildGspDatabaseObject(databaseObject);
			gspDatabaseObject.setCreatedTime(LocalDateTime.now());
			gspDatabaseObject.setLastModifiedTime(LocalDateTime.now());
			repository.save(gspDatabaseObject);
		} catch (Exception e) {
			throw new RuntimeException(
					String.format("向数据库表中新增数据库对象报错，数据库对象编号为：%1$s", databaseObject.getCode()), e);
		}
	}

	/// <summary>
	/// 更新数据库对象
	/// </summary>
	/// <param name="databaseObject">数据库对象</param>
	
	private void updateDatabaseObject(AbstractDatabaseObject databaseObject) {
		checkForNullReference(databaseObject, "databaseObject");
		checkForEmptyString(databaseObject.getCode(), "Code");
		if (databaseObject.getType() == DatabaseObjectType.Table) {
			checkForNullReference(((DatabaseObjectTable) databaseObject).getColumns(), "columns");
		}

		try {
			GspDatabaseObject gspDatabaseObject = buildGspDatabaseObject(databaseObject);
			// The stored creation time is carried over, so an update only moves the modification
			// time forward.
			gspDatabaseObject.setCreatedTime(getCreatedTime(databaseObject.getId()));
			gspDatabaseObject.setLastModifiedTime(LocalDateTime.now());
			repository.save(gspDatabaseObject);

			// Eviction follows the save, so a failed save leaves the old cache entry in place, and
			// the next successful read reloads the new content.
			DatabaseObjectCacheManager.getInstance().removeDatabaseObjectContent(databaseObject.getId());
		} catch (Exception e) {
			throw new RuntimeException("更新数据库表中数据库对象报错，数据库对象编号为：" + databaseObject.getCode(), e);
		}
	}

	private LocalDateTime getCreatedTime(String id) {
		// Reached only from saveDatabaseObject after isExistDatabaseObject returned true, so the
		// row is expected to be present.
		Optional<GspDatabaseObject> optional = repository.findById(id);
		GspDatabaseObject databaseObject = optional.get();
		return databaseObject.getCreatedTime();
	}

	/// <summary>
	/// 判断数据库对象是否存在
	/// </summary>
	/// <param name="dboId">dboId</param>
	/// <returns></returns>
	
	public final boolean isExistDatabaseObject(String dboId) {
		checkForEmptyString(dboId, "dboId");

		try {
			return repository.existsById(dboId);
		} catch (Exception e) {
			throw new RuntimeException("根据ID判断数据库表中数据库对象是否存在报错，数据库对象ID为：" + dboId, e);
		}
	}

	/// <summary>
	/// 根据规则编号获取数据库对象列表
	/// </summary>
	/// <param name="ruleCode"></param>
	/// <returns></returns>
	
	public final List<AbstractDatabaseObject> getDatabaseObjectByRule(String ruleCode) {
		try {
			List<AbstractDatabaseObject> result = new ArrayList<>();
			List<AbstractDatabaseObject> list = new ArrayList<>();
			// Scans every stored row, deserializing each with its type column, then keeps the
			// tables and views whose name rule code equals ruleCode.
			List<GspDatabaseObject> gspDatabaseObjects = repository.findAll();
			if (gspDatabaseObjects != null || gspDatabaseObjects.size() > 0) {
				for (GspDatabaseObject gspDatabaseObject : gspDatabaseObjects) {
					list.add(getDatabaseObjectFromGspDbo(gspDatabaseObject));
				}

				for (AbstractDatabaseObject databaseObject : list) {
					if (databaseObject.getType() == DatabaseObjectType.Table) {
						DatabaseObjectTable table = (DatabaseObjectTable) databaseObject;
						if (table.getHasNameRule()) {
							if (ruleCode.equals(table.getDboTableNameRule().getCode())) {
								result.add(table);
							}
						}
					} else if (databaseObject.getType() == DatabaseObjectType.View) {
						DatabaseObjectView view = (DatabaseObjectView) databaseObject;
						if (view.getHasNameRule()) {
							if (ruleCode.equals(view.getDboTableNameRule().getCode())) {
								result.add(view);
							}
						}
					}

				}
				return result;
			}
		} catch (Exception e) {
			throw new RuntimeException("根据规则编号获取数据库对象列表报错，规则编号为" + ruleCode, e);
		}
		return null;
	}

	/// <summary>
	/// 根据DBO编号获取字段名列表
	/// </summary>
	/// <param name="dboCode">数据库对象编号</param>
	/// <returns></returns>
	
	public List<String> getTableColumnNamesByCode(String dboCode) {
		List<String> result = new ArrayList<>();

		checkForEmptyString(dboCode, "dboCode");

		try {
			// A missing code is an error here, unlike getDatabaseObjectByCode which returns null;
			// an object that is neither table nor view gives an empty list.
			AbstractDatabaseObject databaseObject = getDatabaseObjectByCode(dboCode);
			if (databaseObject == null) {
				throw new RuntimeException("编号为" + dboCode + "的数据库对象不存在，请确认");
			}

			if (databaseObject.getType() == DatabaseObjectType.Table) {
				DatabaseObjectTable table = (DatabaseObjectTable) databaseObject;
				result = getColumnNames(table.getColumns(), table.getMultiLanguageColumns());
			} else if (databaseObject.getType() == DatabaseObjectType.View) {
				DatabaseObjectView view = (DatabaseObjectView) databaseObject;
				result = getColumnNames(view.getColumns(), view.getMultiLanguageColumns());
			}

			return result;
		} catch (Exception e) {
			throw new RuntimeException("根据DBO编号获取字段名列表出错，当前DBO编号为" + dboCode, e);
		}
	}

	/**
	 * 根据DatabaseObjectColumn对象列表获取字段名列表
	 * 
	 * @param columns
	 * @param multiLanguageColumns
	 * @return
	 */
	private List<String> getColumnNames(List<DatabaseObjectColumn> columns, List<String> multiLanguageColumns) {
		List<String> result = new ArrayList<>();
		// The multi-language list holds column ids, not codes. For example, a column coded NAME
		// whose id is listed expands to NAME_CHS, NAME_EN, NAME_CHT, NAME_ES and NAME_PT in that
		// order, while other columns appear once under their plain code.
		List<String> languages = getLanguages();
		for (DatabaseObjectColumn column : columns) {
			String columnCode = column.getCode();
			if (multiLanguageColumns != null && multiLanguageColumns.size() > 0) {
				if (multiLanguageColumns.contains(column.getId())) {
					for (String language : languages) {
						String columnCodeWithI18n = columnCode + language;
						result.add(columnCodeWithI18n);
					}
				} else {
					result.add(columnCode);
				}
			} else {
				result.add(columnCode);
			}
		}
		return result;
	}

	/// <summary>
	/// 根据DBO编号获取字段名字典
	/// </summary>
	/// <param name="dboCodes">数据库对象编号</param>
	/// <returns></returns>
	
	public Map<String, List<String>> getTableColumnNamesByCode(List<String> dboCodes) {
		Map<String, List<String>> result = new HashMap<>();

		// A code listed twice keeps a single key, and any unknown code throws and discards the
		// whole map.
		for (String dboCode : dboCodes) {
			result.put(dboCode, getTableColumnNamesByCode(dboCode));
		}

		return result;
	}

	/// <summary>
	/// 根据数据库对象ID获取表名
	/// </summary>
	/// <param name="dboid">数据库对象ID</param>
	/// <returns></returns>
	
	public final String getTableNameWithDimensionValue(String dboid) {
		// Passes a null dimension map, so a table with a name rule receives no dimension values
		// from this overload.
		return getTableNameWithDimensionValue(dboid, null);
	}

	/// <summary>
	/// 根据数据库对象ID和维度值获取表名
	/// </summary>
	/// <param name="dboId">数据库对象ID</param>
	/// <param name="dimensionInfo">维度值键值对</param>
	/// <returns></returns>
	
	public final String getTableNameWithDimensionValue(String dboId, Map<String, String> dimensionInfo) {
		checkForEmptyString(dboId, "dboId");

		AbstractDatabaseObject databaseObject = null;
		// The cached instance is used directly without cloning; this is acceptable only because
		// getTableName reads the object and never changes it.
		databaseObject = DatabaseObjectCacheManager.getInstance().getDatabaseObjectContent(dboId);

		if (databaseObject == null) {
			databaseObject = getDatabaseObjectFromTable(dboId);
		}

		if (databaseObject == null) {
			throw new RuntimeException("数据库对象表中不存在为" + dboId + "的数据库对象，请确认。");
		}

		return getTableName(databaseObject, dimensionInfo);
	}

	private AbstractDatabaseObject getDatabaseObjectFromTable(String dboId) {
		AbstractDatabaseObject result = null;
		Optional<GspDatabaseObject> gspDatabaseObjectOpt = repository.findById(dboId);

		// A missing row leaves the result null and caches nothing, so a later call queries the
		// repository again.
		if (gspDatabaseObjectOpt.isPresent())
			result = getDatabaseObjectFromGspDbo(gspDatabaseObjectOpt.get());

		// A clone is cached and the freshly deserialized instance is returned, so the caller and
		// the cache never share one object.
		if (result != null) {
			if (result.getType() == DatabaseObjectType.Table) {
				DatabaseObjectCacheManager.getInstance().addDatabaseObjectContent(dboId,
						((DatabaseObjectTable) result).clone());
			} else if (result.getType() == DatabaseObjectType.View) {
				DatabaseObjectCacheManager.getInstance().addDatabaseObjectContent(dboId,
						((DatabaseObjectView) result).clone());
			}
		}
		return result;
	}

	/// <summary>
	/// 根据数据库对象编号和维度值获取表名
	/// </summary>
	/// <param name="dboCode">数据库对象编号</param>
	/// <param name="dimensionInfo">维度值键值对</param>
	/// <returns></returns>
	
	public String getTableNameByCode(String dboCode, Map<String, String> dimensionInfo) {
		checkForEmptyString(dboCode, "dboCode");

		// Resolved by code through the repository, so this path neither uses nor fills the
		// id-keyed cache.
		AbstractDatabaseObject databaseObject = getDatabaseObjectByCode(dboCode);

		if (databaseObject == null) {
			throw new RuntimeException("数据库对象表中不存在ID为" + dboCode + "的数据库对象，请确认。");
		}

		return getTableName(databaseObject, dimensionInfo);
	}

	/**
	 * 根据数据库对象和维度值获取表名
	 * 
	 * @param databaseObject
	 * @param dimensionInfo
	 * @return
	 */
	private String getTableName(AbstractDatabaseObject databaseObject, Map<String, String> dimensionInfo) {
		String tableName;
		// Views and tables without a name rule use their code unchanged as the table name.
		if (databaseObject.getType() != DatabaseObjectType.Table) {
			tableName = databaseObject.getCode();
		} else {
			DatabaseObjectTable table = (DatabaseObjectTable) databaseObject;
			if (!table.getHasNameRule()) {
				tableName = databaseObject.getCode();
			} else {
				ITableNameRuleManager rtmanager;
				try {
					// The rule manager is looked up by the rule's id; a configuration read error
					// and a missing manager both end in a runtime exception.
					rtmanager = TableNameHelper.getInstance()
							.GetManager(table.getDboTableNameRule().getId());
				} catch (IOException e) {
					throw new RuntimeException("获取表名规则扩展实现配置报错，表名规则为：" + table.getDboTableNameRule().getId(), e);
				}

				if (rtmanager == null)
					throw new RuntimeException("未获取到表名规则扩展实现，表名规则为：" + table.getDboTableNameRule().getId());

				// The rule manager builds the name from the code, the rule and the dimension
				// values, and the result is then checked as an object code before use.
				tableName = rtmanager.getTableName(databaseObject.getCode(), table.getDboTableNameRule(), dimensionInfo);

				DatabaseObjectCheckUtil checkUtil = new DatabaseObjectCheckUtil();
				checkUtil.checkObjectCode(tableName);
			}
		}
		return tableName;
	}

	/// <summary>
	/// 根据编号、维度值字典获取表名列表
	/// </summary>
	/// <param name="dboCodes">数据库对象编号列表</param>
	/// <param name="dimensionInfo">维度值键值对</param>
	/// <returns></returns>
	
	public List<String> getTableNamesWithDimensionValue(List<String> dboCodes, Map<String, String> dimensionInfo) {
		List<String> tableNames = new ArrayList<>();
		// Names come back in the order of dboCodes, all built with the same dimension values; the
		// first unknown code throws and stops the loop.
		for (String dboCode : dboCodes) {
			tableNames.add(getTableNameByCode(dboCode, dimensionInfo));
		}

		return tableNames;
	}

	/// <summary>
	/// 获取启用多语言的数据库对象列表
	/// </summary>
	/// <returns></returns>
	
	public final List<DatabaseObjectTable> getI18nObjectTables() {
		List<DatabaseObjectTable> result = new ArrayList<>();

		try {
			// The flag string "1" matches what buildGspDatabaseObject writes for multi-language
			// tables and views.
			List<GspDatabaseObject> list = repository.findAllByIsI18NObject("1");
			if (list != null && list.size() > 0) {
				for (GspDatabaseObject databaseObject : list) {
					DatabaseObjectCommonUtil commonUtil = new DatabaseObjectCommonUtil();
					// Only the tables among the rows flagged as multi-language are returned.
					AbstractDatabaseObject item = commonUtil.deserialze(databaseObject.getContent());
					if (item instanceof DatabaseObjectTable) {
						result.add((DatabaseObjectTable) item);
					}
				}
			}
			return result;
		} catch (Exception e) {
			throw new RuntimeException("获取启用多语的数据库对象列表报错", e);
		}
	}

	/**
	 * 删除数据库对象
	 * 
	 * @param dboID
	 */
	
	public final void deleteDatabaseObject(String dboID) {
		try {
			// Rejects a null or empty dboID.
			checkForEmptyString(dboID, "dboID");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The row is deleted first and the cache entry is removed second, so a failed delete
			// leaves the cached object still readable.
			repository.deleteById(dboID);
			DatabaseObjectCacheManager.getInstance().removeDatabaseObjectContent(dboID);
		} catch (Exception e) {
			throw new RuntimeException("根据ID删除数据库对象报错，数据库对象ID为" + dboID, e);
		}
	}

	/// <summary>
	/// 根据数据库对象对象构建表实体
	/// </summary>
	/// <param name="databaseObject">数据库对象</param>
	/// <returns></returns>
	private GspDatabaseObject buildGspDatabaseObject(AbstractDatabaseObject databaseObject) throws IOException {

		// Copies the identity fields onto a new row and then fills the type-specific columns.
		GspDatabaseObject result = new GspDatabaseObject();

		result.setId(databaseObject.getId());
		result.setCode(databaseObject.getCode());
		result.setName(databaseObject.getName());

		if (databaseObject.getType() == DatabaseObjectType.Table) {
			DatabaseObjectTable table = (DatabaseObjectTable) databaseObject;
			result.setBusinessObjectId(table.getBusinessObjectId());
			// Stored as "1" or "0", the values that getI18nObjectTables queries for.
			result.setIsI18NObject(table.isI18NObject() ? "1" : "0");
			if (table.getTenantIdentityColumn() != null) {
				result.setTenantIDColumnCode(table.getTenantIdentityColumn().getCode());
			}
			// Every row built here is marked as not a fiscal table.
			result.setIsFiscalTable("0");
		} else {
			// Any object that is not a table is cast to a view here.
			DatabaseObjectView view = (DatabaseObjectView) databaseObject;
			result.setBusinessObjectId(view.getBusinessObjectId());
			result.setIsI18NObject(view.isI18nObject() ? "1" : "0");
			result.setIsFiscalTable("0");
		}

		// The numeric type value is stored so that getDatabaseObjectFromGspDbo can pick the target
		// class when reading the row back.
		result.setType(databaseObject.getType().getValue());
		result.setVersion(databaseObject.getVersion());

		DatabaseObjectCommonUtil commonUtil = new DatabaseObjectCommonUtil();
		// The full object is serialized into the content column, which every read path
		// deserializes.
		result.setContent(commonUtil.serialze(databaseObject));

		return result;
	}

	/// <summary>
	/// 根据表ID和字段ID列表获取带多语后缀的字段编号
	/// </summary>
	/// <param name="tableId">表ID</param>
	/// <param name="columnIds">字段ID列表</param>
	/// <returns></returns>

	public final List<String> getColumnCodeWithI18n(String tableId, List<String> columnIds) {
		List<String> columnCodesWithI18n = new ArrayList<>();
		// Both arguments are checked before the lookup, so a bad argument throws its own message
		// without the wrapping below.
		checkForEmptyString(tableId, "tableId");
		checkForNullReference(columnIds, "columnIds");

		try {

			// Uses the cache-first lookup, so an unknown id fails here with the not-found message
			// wrapped by the catch.
			AbstractDatabaseObject databaseObject = getDatabaseObject(tableId);
			if (databaseObject == null) {
				throw new RuntimeException("ID为" + tableId + "的数据库对象不存在，请确认");
			}

			if (databaseObject.getType() == DatabaseObjectType.Table) {
				DatabaseObjectTable table = (DatabaseObjectTable) databaseObject;
				columnCodesWithI18n = getColumnsNameById(table.getColumns(), table.getMultiLanguageColumns(),
						columnIds);
			} else if (databaseObject.getType() == DatabaseObjectType.View) {
				DatabaseObjectView view = (DatabaseObjectView) databaseObject;
				columnCodesWithI18n = getColumnsNameById(view.getColumns(), view.getMultiLanguageColumns(), columnIds);
			}

			return columnCodesWithI18n;
		} catch (Exception e) {
			throw new RuntimeException("根据表ID和字段ID列表获取带多语后缀的字段编号出错，当前表ID为" + tableId, e);
		}
	}

	private List<String> getColumnsNameById(List<DatabaseObjectColumn> columns, List<String> multiLanguageColumns,
			List<String> columnIds) {
		List<String> columnCodesWithI18n = new ArrayList<>();
		// Only the _CHS suffix is applied here, unlike getColumnNames, which expands to every
		// language in getLanguages.
		String language = "_CHS";
		for (String columnId : columnIds) {
			// A null or empty id throws instead of being skipped, so the result has exactly one
			// entry per input id, in input order.
			if (columnId != null && columnId.length() > 0) {
				// Takes the first column whose id matches; an id not found among the columns
				// throws.
				DatabaseObjectColumn column = columns.stream().filter(item -> item.getId().equals(columnId)).findFirst()
						.orElse(null);
				if (column == null) {
					throw new RuntimeException("当前column不是数据库对象表里的字段，columnID为" + columnId);
				}
				String columnCode = column.getCode();

				if (multiLanguageColumns != null && multiLanguageColumns.size() > 0) {
					if (multiLanguageColumns.contains(columnId)) {
						String columnCodeWithI18n = columnCode + language;
						columnCodesWithI18n.add(columnCodeWithI18n);
					} else {
						columnCodesWithI18n.add(columnCode);
					}
				} else {
					columnCodesWithI18n.add(columnCode);
				}
			} else {
				throw new RuntimeException("当前传入的column为空，columnID为" + columnId);
			}
		}
		return columnCodesWithI18n;
	}

	/// <summary>
	/// 根据业务对象ID获取数据库对象列表
	/// </summary>
	/// <param name="businessObjectID">业务对象ID</param>
	/// <returns></returns>
	
	public final List<AbstractDatabaseObject> getDatabaseObjectByBOID(String businessObjectID) {
		checkForEmptyString(businessObjectID, "businessObjectID");

		try {
			List<AbstractDatabaseObject> result = new ArrayList<>();
			// Rows are deserialized without the type column and are not placed in the cache.
			List<GspDatabaseObject> list = repository.findAllByBusinessObjectId(businessObjectID);

			if (list != null && list.size() > 0) {
				for (GspDatabaseObject item : list) {
					result.add(getDatabaseObjectInfoFromGspDbo(item));
				}
			}
			return result;
		} catch (Exception e) {
			throw new RuntimeException("根据业务对象ID获取数据库对象列表报错，业务对象ID为" + businessObjectID, e);
		}

	}

	// region 验证方法
	private void checkForEmptyString(String strValue, String strName) throws RuntimeException {
		// Null and the empty string are rejected alike; a string of spaces passes.
		if (strValue == null || !(strValue.length() > 0)) {
			throw new RuntimeException(strName + "不能为空");
		}
	}

	private void checkForNullReference(Object objectValue, String objectName) throws RuntimeException {
		if (objectValue == null) {
			throw new RuntimeException(objectName + "不能为null");
		}
	}

	// endregion

	/// <summary>
	/// 获取语言列表
	/// </summary>
	/// <returns></returns>
	private ArrayList<String> getLanguages() {
		// Suffixes are appended directly to a column code, so a code such as NAME becomes NAME_EN.
		ArrayList<String> result = new ArrayList<>();
		result.add("_CHS");
		result.add("_EN");
		result.add("_CHT");
		result.add("_ES");
		result.add("_PT");

		return result;
	}

	/**
	 * 清空数据库对象缓存
	 */
	public void clearDatabaseObjectContent() {
		// Drops every cached object, so each id is reloaded from the repository on its next read.
		DatabaseObjectCacheManager.getInstance().clearDatabaseObjectContent();
	}

	/**
	 * 根据ID列表（以逗号分隔）清除数据库对象缓存
	 */
	public void clearDatabaseObjectContentByIds(String ids) {
		checkForEmptyString(ids, "ids");
		// Splits on commas and trims each part, so "a, b" evicts "a" and "b".
		for (String id : ids.split(",")) {
			clearDatabaseObjectContentById(id.trim());
		}
	}

	/**
	 * 根据ID清除数据库对象缓存
	 */
	public void clearDatabaseObjectContentById(String id) {
		DatabaseObjectCacheManager.getInstance().removeDatabaseObjectContent(id);
	}

	/**
	 * 添加数据库对象缓存（缓存副本）
	 */
	public void addDatabaseObjectContent(AbstractDatabaseObject databaseObject) {
		checkForNullReference(databaseObject, "databaseObject");
		// A clone is cached so later changes to the caller's object do not alter the cached entry;
		// objects that are neither tables nor views are not cached.
		if (databaseObject.getType() == DatabaseObjectType.Table) {
			DatabaseObjectCacheManager.getInstance().addDatabaseObjectContent(databaseObject.getId(),
					((DatabaseObjectTable) databaseObject).clone());
		} else if (databaseObject.getType() == DatabaseObjectType.View) {
			DatabaseObjectCacheManager.getInstance().addDatabaseObjectContent(databaseObject.getId(),
					((DatabaseObjectView) databaseObject).clone());
		}
	}

	/**
	 * 根据数据库对象ID和多组维度值获取表名列表（各维度值的全部组合）
	 */
	public List<String> getTableNamesWithDimensionValues(String dboId, Map<String, List<String>> dimensionValues) {
		// Builds the cartesian product of the dimension values, starting from one empty map. For
		// example, {D1:[x,y], D2:[z]} gives {D1=x,D2=z} and {D1=y,D2=z}. A null map leaves one
		// empty combination, and any key with an empty list leaves no combinations and so an empty
		// result.
		List<Map<String, String>> combinations = new ArrayList<>();
		combinations.add(new HashMap<>());
		if (dimensionValues != null) {
			for (Map.Entry<String, List<String>> entry : dimensionValues.entrySet()) {
				List<Map<String, String>> next = new ArrayList<>();
				for (Map<String, String> combination : combinations) {
					for (String value : entry.getValue()) {
						Map<String, String> item = new HashMap<>(combination);
						item.put(entry.getKey(), value);
						next.add(item);
					}
				}
				combinations = next;
			}
		}
		List<String> tableNames = new ArrayList<>();
		for (Map<String, String> combination : combinations) {
			// Each combination goes through the cache-first id lookup, so the object is
			// deserialized at most once for the whole list.
			tableNames.add(getTableNameWithDimensionValue(dboId, combination));
		}
		return tableNames;
	}

	/**
	 * 根据数据库对象（表）创建临时表：以新编号部署其副本（经部署服务）
	 */
	public TempTableContext creatTempTables(String dbid) {
		// Only a table qualifies; a missing object, a view or any other type throws here.
		AbstractDatabaseObject databaseObject = getDatabaseObject(dbid);
		if (!(databaseObject instanceof DatabaseObjectTable)) {
			throw new RuntimeException("ID为" + dbid + "的数据库对象表不存在，请确认");
		}
		// The copy is cloned from the clone that getDatabaseObject returns, so the source table
		// and the cached entry stay untouched.
		DatabaseObjectTable tempTable = ((DatabaseObjectTable) databaseObject).clone();
		// The 32 hex digits of a random UUID are cut to the first 12 and prefixed with TMP, giving
		// a 15-character name.
		String tableName = "TMP" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
		// the copy is stored under its table name, so dropping the table can remove it again
		tempTable.setId(tableName);
		tempTable.setCode(tableName);
		// The primary key name and the name rule are cleared, so the copy is deployed under the
		// plain temporary name.
		tempTable.setPkName(null);
		tempTable.setDboTableNameRule(null);
		// Indexes are renamed after the table with their position, for example TMP…_0 and TMP…_1,
		// so they do not reuse the source table's index names.
		for (int i = 0; i < tempTable.getIndexes().size(); i++) {
			tempTable.getIndexes().get(i).setCode(tableName + "_" + i);
		}
		// Deployment goes through the deploy service bean, which is resolved at call time rather
		// than held as a field.
		SpringBeanUtils.getBean(IDatabaseObjectDeployService.class).deployDatabaseObject(tempTable, null);
		// The context records the source object id and the new table name; dropTempTable accepts
		// only names listed in it.
		TempTableContext context = new TempTableContext();
		context.setDboId(dbid);
		context.getTableNames().add(tableName);
		return context;
	}

	/**
	 * 删除临时表（仅限上下文中创建的临时表）
	 */
	public void dropTempTable(TempTableContext context, String table) {
		// Only names the context created can be dropped, so the DROP statement below never
		// receives a name that is absent from the context.
		if (context == null || !context.getTableNames().contains(table)) {
			throw new RuntimeException("临时表" + table + "不在当前临时表上下文中");
		}
		// The connection and statement come from the Spring DataSource bean and are closed by
		// try-with-resources, whether the drop succeeds or fails.
		try (Connection connection = SpringBeanUtils.getBean(DataSource.class).getConnection();
			 Statement statement = connection.createStatement()) {
			statement.execute("DROP TABLE " + table);
		} catch (SQLException e) {
			throw new RuntimeException("删除临时表报错，表名为：" + table, e);
		}
		// The temporary copy was stored under its table name as id, so that name finds and deletes
		// the stored object.
		if (isExistDatabaseObject(table)) {
			deleteDatabaseObject(table);
		}
		// The name leaves the context only after the drop and the row deletion succeed, so a
		// failed drop can be retried with the same context.
		context.getTableNames().remove(table);
	}
}
