/*
 * Static helpers that resolve data-permission metadata for building filter SQL: database objects
 * and their columns, partition dimensions and the table name for given dimension values, the auth
 * field and auth entry behind an authorization, and a package subquery for an owner. Service beans
 * are fetched from Spring on first use and cached in static fields that every method shares.
 * Dimension values are read from the current business context by dimension code. A column code may
 * be replaced by the multi-language code the runtime service returns.
 */
package io.iec.edp.caf.permission.util;

import io.iec.edp.caf.boot.context.CAFContext;
import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.core.context.BizContext;
import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.DataType;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectColumn;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectType;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectView;
import io.iec.edp.caf.databaseobject.api.service.IDatabaseObjectRtService;
import io.iec.edp.caf.dimension.api.entity.DimensionEntity;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthEntry;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpBuildIn;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpCustom;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.DataOwnerTypeDef;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.GSPConstant;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.RefObject;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthEntryManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthFieldManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthorizationOpManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class CommonFetcher {
	/**
	 * Cached Spring beans shared by all methods; each stays null until initService fetches it, or
	 * until getCustomOp fetches the operation manager.
	 */
	private static IDatabaseObjectRtService dboRtService;
	private static AuthEntryManager authEntryManager;
	private static AuthFieldManager authFieldManager;
	private static AuthorizationOpManager authorizationOpManager;

	/**
	 * Fetches only the beans that are still null, so repeated calls cost nothing after the first.
	 * It does not fetch authorizationOpManager, which getCustomOp loads itself.
	 */
	private static void initService() {
		if (dboRtService == null) {
			dboRtService = SpringBeanUtils.getBean(IDatabaseObjectRtService.class);
		}
		if (authEntryManager == null) {
			authEntryManager = SpringBeanUtils.getBean(AuthEntryManager.class);
		}
		if (authFieldManager == null) {
			authFieldManager = SpringBeanUtils.getBean(AuthFieldManager.class);
		}
	}

	public static String getResultVairableName() {
		return "AuresultTableName";
	}

	/**
	 * Builds a subquery of package ids for one owner. User reads gsppackageuser, and any other
	 * owner type reads gsppackageposition. Example: ownerId a'b with User gives select distinct
	 * packageid from gsppackageuser where ownerid='a''b'.
	 */
	public static String getPkgFilter(String ownerId, DataOwnerTypeDef ownerType, AuthField authField) {
		// escape single quotes so the owner id cannot break out of the SQL literal
		String safeOwnerId = ownerId == null ? null : ownerId.replace("'", "''");
		// String.format writes a null owner id as the text null.
		String ownerSql = String.format("ownerid='%s'", safeOwnerId);
		String pkgTableName = ownerType == DataOwnerTypeDef.User ? "gsppackageuser" : "gsppackageposition";
		return String.format("select distinct packageid from %s where %s", pkgTableName, ownerSql);
	}

	/**
	 * Returns the codes of the partition dimensions of the auth field's partition table, in the
	 * order the service returns them. When the service returns null or nothing, the result is an
	 * empty list.
	 */
	public static List<String> getDboDimension(AuthField authFieldObj) {
		initService();

		List<DimensionEntity> listDimension = dboRtService
				.getDimensionListByDboId(authFieldObj.getPartitionTableSourceId());
		if (listDimension != null && listDimension.size() > 0) {
			return listDimension.stream().map(DimensionEntity::getCode).collect(Collectors.toList());
		}
		return new ArrayList<>();
	}

	/**
	 * Pairs each dimension code, in service order, with the comma-separated value at the same
	 * position. Example: dimensions [p, q] and "x,y" give {p=x, q=y}. Blank input or no dimensions
	 * yields null, and values beyond the dimension count are ignored.
	 */
	public static HashMap<String, String> buildDboDimensionValue(AuthField authFieldObj, String strDimension) {
		if (StringUtils.isBlank(strDimension)) {
			return null;
		}
		initService();

		List<DimensionEntity> listDimensionObj = dboRtService
				.getDimensionListByDboId(authFieldObj.getPartitionTableSourceId());
		if (listDimensionObj != null && listDimensionObj.size() > 0) {
			HashMap<String, String> dict = new HashMap<String, String>();
			List<String> listDimension = listDimensionObj.stream().map(DimensionEntity::getCode)
					.collect(Collectors.toList());
			// The -1 limit keeps trailing empty parts, so "x," yields "x" and an empty string.
			// With fewer parts than dimensions, the index lookup below throws
			// ArrayIndexOutOfBoundsException.
			String[] arrayValue = strDimension.split("[,]", -1);
			for (int i = 0; i < listDimension.size(); i++) {
				dict.put(listDimension.get(i), arrayValue[i]);
			}
			return dict;
		}

		return null;
	}

	public static AbstractDatabaseObject getDbo(String dboId) {
		initService();
		return dboRtService.getDatabaseObject(dboId);
	}

	/**
	 * Casts without a type check, so callers must pass a table; getRealField and the field-code
	 * methods reach it only after testing for DatabaseObjectType.Table.
	 */
	public static DatabaseObjectTable getDboTable(AbstractDatabaseObject dbo) {
		return dbo != null ? (DatabaseObjectTable) dbo : null;
	}

	public static DatabaseObjectView getDboView(AbstractDatabaseObject dbo) {
		return dbo != null ? (DatabaseObjectView) dbo : null;
	}

	/**
	 * The runtime service resolves the physical table name for the given dimension values, such as
	 * the map getDimensionValue builds.
	 */
	public static String getDboTableName(String dboId, Map<String, String> dicDimensionValue) {
		initService();
		return dboRtService.getTableNameWithDimensionValue(dboId, dicDimensionValue);
	}

	/**
	 * Returns the column code for a column id in a table or view. A blank id, no matching column
	 * or any other object type gives null, and a null object throws.
	 */
	public static String getRealField(AbstractDatabaseObject dboObj, String element, String errorMsg) {
		if (dboObj == null) {
			throw new RuntimeException("dbo对象不能为空");
		}
		if (StringUtils.isBlank(element)) {
			return null;
		}

		String colCode = null;
		if (dboObj.getType() == DatabaseObjectType.Table) {
			DatabaseObjectColumn column = getTableColumn(dboObj, element, errorMsg);
			if (column != null) {
				colCode = column.getCode();
			}
		}

		if (dboObj.getType() == DatabaseObjectType.View) {
			DatabaseObjectColumn column = getViewColumn(dboObj, element, errorMsg);
			if (column != null) {
				colCode = column.getCode();
			}
		}

		return colCode;
	}

	/**
	 * Matches the column by id, ignoring case. The id may be among the table's multi-language
	 * columns and the service may return a code for it. In that case the first returned code is
	 * set on a clone, so the column held by the table keeps its code.
	 */
	public static DatabaseObjectColumn getTableColumn(AbstractDatabaseObject dboObj, String element, String errorMsg) {
		initService();
		DatabaseObjectTable dboTable = getDboTable(dboObj);
		DatabaseObjectColumn column = dboTable.getColumns().stream()
				.filter(x -> x.getId().equalsIgnoreCase(element))
				.findAny()
				.orElse(null);
		if (column == null) {
			return null;
		}

		//多语字段code转换
		if (dboTable.getMultiLanguageColumns() != null && dboTable.getMultiLanguageColumns().size() > 0 && dboTable.getMultiLanguageColumns().contains(element)) {
			List<String> i18nCol = dboRtService.getColumnCodeWithI18n(dboObj.getId(), Arrays.asList(element));
			if (i18nCol != null && i18nCol.size() > 0) {
				DatabaseObjectColumn cloneCloumn = column.clone();
				cloneCloumn.setCode(i18nCol.get(0));
				return cloneCloumn;
			}
		}

		return column;
	}

	/**
	 * Same lookup as getTableColumn, run against the view's columns and its multi-language list.
	 */
	public static DatabaseObjectColumn getViewColumn(AbstractDatabaseObject dboObj, String element, String errorMsg) {
		initService();
		DatabaseObjectView dboView = getDboView(dboObj);
		DatabaseObjectColumn column = dboView.getColumns().stream()
				.filter(x -> x.getId().equalsIgnoreCase(element))
				.findAny()
				.orElse(null);
		if (column == null) {
			return null;
		}

		//多语字段code转换
		if (dboView.getMultiLanguageColumns() != null && dboView.getMultiLanguageColumns().size() > 0 && dboView.getMultiLanguageColumns().contains(element)) {
			List<String> i18nCol = dboRtService.getColumnCodeWithI18n(dboObj.getId(), new ArrayList<>(Arrays.asList(element)));
			if (i18nCol != null && i18nCol.size() > 0) {
				DatabaseObjectColumn cloneCloumn = column.clone();
				cloneCloumn.setCode(i18nCol.get(0));
				return cloneCloumn;
			}
		}

		return column;
	}

	public static String getFieldCode(AbstractDatabaseObject dboObj, String element, String errorMsg) {
		return getRealField(dboObj, element, errorMsg);
	}

	/**
	 * Returns an empty string when no column matches. colName is written only on a match, so
	 * otherwise it keeps whatever the caller put there.
	 */
	public static String getFieldCodeAndName(AbstractDatabaseObject dboObj, String element, String errorMsg, RefObject<String> colName) {
		String colCode = "";
		if (dboObj.getType() == DatabaseObjectType.Table) {
			DatabaseObjectColumn column = getTableColumn(dboObj, element, errorMsg);
			if (column != null) {
				colCode = column.getCode();
				colName.argvalue = column.getName();
			}
		}

		if (dboObj.getType() == DatabaseObjectType.View) {
			DatabaseObjectColumn column = getViewColumn(dboObj, element, errorMsg);
			if (column != null) {
				colCode = column.getCode();
				colName.argvalue = column.getName();
			}
		}
		return colCode;
	}

	/**
	 * Same pattern as getFieldCodeAndName, but it reports the column's data type through dataType
	 * instead of its name.
	 */
	public static String getFieldCodeAndDataType(AbstractDatabaseObject dboObj, String element, String errorMsg, RefObject<DataType> dataType) {
		String colCode = "";
		if (dboObj.getType() == DatabaseObjectType.Table) {
			DatabaseObjectColumn column = getTableColumn(dboObj, element, errorMsg);
			if (column != null) {
				colCode = column.getCode();
				dataType.argvalue = column.getDataType();
			}
		}

		if (dboObj.getType() == DatabaseObjectType.View) {
			DatabaseObjectColumn column = getViewColumn(dboObj, element, errorMsg);
			if (column != null) {
				colCode = column.getCode();
				dataType.argvalue = column.getDataType();
			}
		}
		return colCode;
	}

	/**
	 * Loads the auth field, its dimension values and the auth entry, then checks that the entry
	 * lists the operation. The global authorization id returns true at once and leaves the out
	 * values untouched. A real state of "0" returns false. A missing field, entry, operation list
	 * or operation throws.
	 */
	public static Boolean getAuthFieldAndOperation(String authorizationId, String authField, String authOpId, RefObject<AuthField> authFieldObj, RefObject<HashMap<String, String>> dicDimensionValue, RefObject<AuthEntry> authEntry) {
		if (authorizationId.equals(GSPConstant.getGlobalId())) {
			return true;
		}

		// Null holders are replaced by local ones so the code below can write to them; those
		// results never reach the caller.
		if (dicDimensionValue == null) {
			dicDimensionValue = new RefObject<>(new HashMap<>());
		}
		if (authFieldObj == null) {
			authFieldObj = new RefObject<>(new AuthField());
		}
		if (authEntry == null) {
			authEntry = new RefObject<>(new AuthEntry());
		}

		// The out values are reset before validation. A caller that catches an exception therefore
		// sees a null field, a null entry and an empty dimension map.
		authFieldObj.argvalue = null;
		dicDimensionValue.argvalue = new HashMap<>(10);
		authEntry.argvalue = null;
		if (StringUtils.isBlank(authField)) {
			throw new RuntimeException("获取权限过滤条件时，权限字段不允许为空！");
		}

		if (StringUtils.isBlank(authOpId)) {
			throw new RuntimeException("获取权限过滤条件时，数据操作标识不允许为空！");
		}
		initService();
		authFieldObj.argvalue = authFieldManager.getById(authField);
		if (authFieldObj.argvalue == null) {
			throw new RuntimeException(String.format("权限字段%s不存在！", authField));
		}
		// This is null when the field's table has no dimensions.
		dicDimensionValue.argvalue = CommonFetcher.getDimensionValue(authFieldObj.argvalue);
		initService();
		authEntry.argvalue = authEntryManager.getAuthEntry(authorizationId, authField);
		if (authEntry.argvalue == null) {
			throw new RuntimeException(String.format("不存在权限关系：权限对象:%s,权限字段:%s！", authorizationId, authField));
		}

		if (authEntry.argvalue.getRealState().equals("0")) {
			return false;
		}

		if (authEntry.argvalue.getAuthOps() == null) {
			throw new RuntimeException(String.format("权限关系：权限对象:%s,权限字段:%s 未关联任何数据操作！", authorizationId, authField));
		}

		// Matches the operation id ignoring case; only the match's presence decides the result.
		AuthOpBuildIn operation = authEntry.argvalue.getAuthOps().stream()
				.filter(x -> x.getId().equalsIgnoreCase(authOpId))
				.findAny()
				.orElse(null);
		if (operation == null) {
			throw new RuntimeException(String.format("不存在权限关系：权限对象:%s,权限字段:%s,权限操作:%s！", authorizationId, authField, authOpId));
		}

		return true;
	}

	/**
	 * Resolves the custom operation for a built-in one, fetching the operation manager bean on
	 * first use.
	 */
	public static AuthOpCustom getCustomOp(AuthOpBuildIn operation) {
		initService();
		if (authorizationOpManager == null) {
			authorizationOpManager = SpringBeanUtils.getBean(AuthorizationOpManager.class);
		}
		return authorizationOpManager.getCustomOp(operation);
	}

	/**
	 * Maps each given dimension code to its business-context value, or returns null for a null or
	 * empty list. toString is called on each value directly, so every code needs a context value;
	 * the single-argument overload skips missing values instead.
	 */
	public static Map<String, String> getDimensionValue(AuthField authFieldObj, List<String> listDimension) {
		Map<String, String> dicDimensionValue = null;
		if (listDimension != null && listDimension.size() > 0) {
			dicDimensionValue = new HashMap<>(5);
			for (String item : listDimension) {
				String sessionValue = getSessionValue(item).toString();
				dicDimensionValue.put(item, sessionValue);
			}
		}

		return dicDimensionValue;
	}


	/**
	 * Gets the dimension codes via getDboDimension and maps each code to its context value as
	 * text. Codes without a value are skipped after a console message, so the map can hold fewer
	 * entries than there are dimensions. With no dimensions the result is null.
	 */
	public static HashMap<String, String> getDimensionValue(AuthField authFieldObj) {
		List<String> listDimension = getDboDimension(authFieldObj);
		HashMap<String, String> dicDimensionValue = null;
		if (listDimension != null && listDimension.size() > 0) {
			dicDimensionValue = new HashMap<String, String>();
			for (String item : listDimension) {
				Object sessionValue = getSessionValue(item);
				if (sessionValue == null) {
					System.out.println("SessionKey的value为空： " + item);
					continue;
				}
				dicDimensionValue.put(item, sessionValue.toString());
			}
		}
		return dicDimensionValue;
	}

	/**
	 * Reads the key from the current business context and returns null when no context is present.
	 */
	public static Object getSessionValue(String key) {

		BizContext context = CAFContext.current.getBizContext();
		if (context != null) {
			return context.get(key);
		}
		return null;
	}
}
