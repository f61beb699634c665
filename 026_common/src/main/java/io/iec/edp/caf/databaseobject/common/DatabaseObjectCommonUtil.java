/*
 * Converts database object definitions between JSON text and Table or View entities, and computes
 * and applies incremental table changes. Deserializing first reads the numeric Type field to pick
 * Table or View, then binds the JSON with upper camel case names, case-insensitive matching and
 * unknown keys ignored; serializing uses the same naming. getDboTableChangeInfo compares a new
 * table with the old one, matching columns and indexes by id, collecting added and changed items
 * and throwing RuntimeException for forbidden changes. mergeDboIncrement then applies such change
 * info to a table object in place, so the two are used in that order.
 */
package io.iec.edp.caf.databaseobject.common;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.DBOTableNameRule;
import io.iec.edp.caf.databaseobject.api.entity.DataType;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectColumn;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectIndex;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectType;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectView;
import io.iec.edp.caf.databaseobject.api.entity.DboTableChangeInfo;
import io.iec.edp.caf.databaseobject.api.entity.DimensionStrategyWithOrder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库对象公共工具类
 */

public class DatabaseObjectCommonUtil {

    /**
     * Parses content twice: once as a tree just to read the Type key, then again in the typed
     * overload with the configured mapper. The Type key must be present, since get returns null
     * for a missing key and asInt would then fail; its value must equal the getValue of Table or
     * View, or the call throws.
     */
    public final AbstractDatabaseObject deserialze(String content) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        JsonNode rootNode = null;
        try {
            rootNode = mapper.readTree(content);
        } catch (IOException e) {
            // Parse errors are wrapped in an unchecked exception, so the declared IOException is
            // not thrown from this step.
            throw new RuntimeException("反序列化数据库对象报错", e);
        }

        int type = rootNode.get("Type").asInt();
        if (type == DatabaseObjectType.Table.getValue()) {
            return deserialze(DatabaseObjectType.Table, content);
        } else if (type == DatabaseObjectType.View.getValue()) {
            return deserialze(DatabaseObjectType.View, content);
        } else {
            throw new RuntimeException("数据库对象类型不正确");
        }
    }

    /**
     * 根据输入的数据库类型反序列化对象
     *
     * @param type    Table或View
     * @param content
     * @return
     * @throws IOException
     */
    public final AbstractDatabaseObject deserialze(DatabaseObjectType type, String content) throws IOException {
        // A fresh mapper is built on each call; UPPER_CAMEL_CASE maps a property such as code to
        // the JSON key "Code", and case-insensitive matching lets "code" or "CODE" bind to it as
        // well.
        ObjectMapper mapper = new ObjectMapper();
        mapper.setPropertyNamingStrategy(PropertyNamingStrategy.UPPER_CAMEL_CASE);
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true); // 属性名对于大小写不敏感
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); // 对于对象之外的属性，进行忽略，而不是抛出异常

        AbstractDatabaseObject databaseObject;
        // Only the type argument decides the target class; the Type value inside content is not
        // checked here.
        if (type == DatabaseObjectType.Table) {
            databaseObject = mapper.readValue(content, DatabaseObjectTable.class);
        } else if (type == DatabaseObjectType.View) {
            databaseObject = mapper.readValue(content, DatabaseObjectView.class);
        } else {
            // Only Table and View are handled, so any other constant reaches this throw.
            throw new RuntimeException(String.format("数据库对象类型不正确，请确认。"));
        }
        return databaseObject;
    }

    /**
     * 序列化数据库对象
     *
     * @param databaseObject
     * @return
     * @throws IOException
     */
    public final String serialze(AbstractDatabaseObject databaseObject) throws IOException {
        // Uses the same naming strategy as deserialze, so the keys written here, such as "Code",
        // read back through it.
        ObjectMapper mapper = new ObjectMapper();
        mapper.setPropertyNamingStrategy(PropertyNamingStrategy.UPPER_CAMEL_CASE);

        return mapper.writeValueAsString(databaseObject);
    }

    /**
     * 获取表更新信息，仅获取增量信息
     *
     * @param newDatabaseObject
     * @param oldDatabaseObject
     * @return
     */
    public DboTableChangeInfo getDboTableChangeInfo(AbstractDatabaseObject newDatabaseObject, AbstractDatabaseObject oldDatabaseObject) {
        // Both arguments must be DatabaseObjectTable instances or the casts throw
        // ClassCastException. Codes are compared ignoring case, so "Tab1" against "TAB1" passes.
        DboTableChangeInfo dboTableChangeInfo = new DboTableChangeInfo();
        DatabaseObjectTable newTable = (DatabaseObjectTable) newDatabaseObject;
        DatabaseObjectTable oldTable = (DatabaseObjectTable) oldDatabaseObject;

        if (!newTable.getCode().toLowerCase().equals(oldTable.getCode().toLowerCase())) {
            throw new RuntimeException("数据库对象编号不允许修改，当前DBO编号为" + newTable.getCode() + ",原DBO编号为" + oldTable.getCode());
        }

        List<DatabaseObjectColumn> newTableColumns = newTable.getColumns();
        List<DatabaseObjectColumn> oldTableColumns = oldTable.getColumns();
        List<DatabaseObjectColumn> addedColumns = new ArrayList<>();
        List<DatabaseObjectColumn> changedColumns = new ArrayList<>();

        // Each new column is looked up by id among the old ones. A match that differs in any
        // compared attribute must also pass the compatibility check or the whole call fails; a
        // column with no match is treated as added. Old columns absent from the new table are not
        // reported, so removals have no place in the result.
        DatabaseObjectColumn oldColumn = null;
        for (DatabaseObjectColumn column : newTableColumns) {
            //判断是否有新增字段和数据库字段变更
            oldColumn = existsColumn(column, oldTableColumns);
            if (oldColumn != null) {
                if (!compareColumns(column, oldColumn)) {
                    // For example, old Varchar of length 36 changed to NVarchar of length 50 is
                    // accepted, while NVarchar of length 20 makes this throw.
                    if (!checkDataTypeCompatibleForAllDB(column, oldColumn))
                        throw new RuntimeException("类型不兼容或字段长度、精度、小数位数不符合要求,表编号:" + newTable.getCode());

                    changedColumns.add(column);
                }
            } else {
                addedColumns.add(column);
            }

        }
        // The lists are only set when non-empty, which is why mergeDboIncrement tests each of them
        // for null as well as for size.
        if (addedColumns.size() > 0) {
            dboTableChangeInfo.setAddedColumn(addedColumns);
        }
        if (changedColumns.size() > 0) {
            dboTableChangeInfo.setChangedColumn(changedColumns);
        }

        // 获取索引变更信息
        List<DatabaseObjectIndex> newTableIndex = newTable.getIndexes();
        List<DatabaseObjectIndex> oldTableIndex = oldTable.getIndexes();
        // When the old table has no indexes, the whole new list is recorded as added without
        // comparison. When the new table has none, no index change is recorded, and old indexes
        // missing from the new list are not reported.
        if (newTableIndex != null && newTableIndex.size() > 0) {
            if (oldTableIndex == null || oldTableIndex.size() == 0) {
                dboTableChangeInfo.setAddedIndex(newTableIndex);
            } else {
                List<DatabaseObjectIndex> addedIndexs = new ArrayList<>();
                List<DatabaseObjectIndex> changedIndexs = new ArrayList<>();

                DatabaseObjectIndex oldIndex = null;
                for (DatabaseObjectIndex index : newTableIndex) {
                    oldIndex = existsIndex(index, oldTableIndex);
                    if (oldIndex != null) {
                        if (!compareIndexs(index, oldIndex)) {
                            changedIndexs.add(index);
                        }
                    } else {
                        addedIndexs.add(index);
                    }
                }
                if (addedIndexs.size() > 0) {
                    dboTableChangeInfo.setAddedIndex(addedIndexs);
                }
                if (changedIndexs.size() > 0) {
                    dboTableChangeInfo.setChangedIndex(changedIndexs);
                }
            }
        }
        // 获取表名规则
        if (!oldTable.getHasNameRule()) {
            dboTableChangeInfo.setDboTableNameRule(newTable.getDboTableNameRule());
        } else if (oldTable.getHasNameRule() && !newTable.getHasNameRule()) {
            throw new RuntimeException("DBO表名规则不能移除，DBO编号为" + newTable.getCode());
        } else {
            DBOTableNameRule newTableNameRule = newTable.getDboTableNameRule();
            DBOTableNameRule oldTableNameRule = oldTable.getDboTableNameRule();
            if (!newTableNameRule.getId().equals(oldTableNameRule.getId())
                    || !newTableNameRule.getCode().equals(oldTableNameRule.getCode())
                    || !compareRuleStrategy(newTableNameRule.getDimensionStrategyWithOrder(), oldTableNameRule.getDimensionStrategyWithOrder())) {
                throw new RuntimeException("DBO表名规则不允许修改，DBO编号为" + newTable.getCode());
            }
        }
        // 历史表同步标识、时间戳使用标识
        if (newTable.isSynHis() != oldTable.isSynHis() && !newTable.isSynHis()) {
            throw new RuntimeException("是否同步历史表不能由启用改为不启用");
        }
        dboTableChangeInfo.setSynHis(newTable.isSynHis());
        if (newTable.isUsingTimeStamp() != oldTable.isUsingTimeStamp() && !newTable.isUsingTimeStamp()) {
            throw new RuntimeException("是否启用时间戳字段不能由启用改为不启用");
        }

        dboTableChangeInfo.setUsingTimeStamp(newTable.isUsingTimeStamp());
        // 多语字段变更处理
        List<String> newLanguageColumns = newTable.getMultiLanguageColumns();
        List<String> oldLanguageColumns = oldTable.getMultiLanguageColumns();
        // Multi-language columns are id strings compared with contains. Only ids that are new are
        // recorded, and any old id missing from the new list throws. Example: old [a, b] and new
        // [b, a, c] record [c].
        if (newLanguageColumns != null && newLanguageColumns.size() > 0) {
            if (oldLanguageColumns != null && oldLanguageColumns.size() != 0) {
                // 获取新增多语字段
                List<String> addedLanguageColumns = new ArrayList<>();
                for (String languageColumn : newLanguageColumns) {
                    if (!oldLanguageColumns.contains(languageColumn)) {
                        addedLanguageColumns.add(languageColumn);
                    }
                }
                // 判断是否存在取消多语字段
                for (String oldLanguageColumn : oldLanguageColumns) {
                    if (!newLanguageColumns.contains(oldLanguageColumn)) {
                        throw new RuntimeException("字段不能由启用多语改为不启用，字段ID为" + oldLanguageColumn);
                    }
                }
                dboTableChangeInfo.setNewMulityLanguageColumns(addedLanguageColumns);
            } else {
                dboTableChangeInfo.setNewMulityLanguageColumns(newLanguageColumns);
            }
        } else if (oldLanguageColumns != null && oldLanguageColumns.size() > 0) {
            // The new list is null or empty while the old one is not, so every old multi-language
            // column has been dropped; the message names the first one.
            throw new RuntimeException("字段不能由启用多语改为不启用，字段ID为" + oldLanguageColumns.get(0));
        }

        // These plain attributes are copied unconditionally, so merging overwrites the target's
        // values even when they did not change.
        dboTableChangeInfo.setName(newTable.getName());
        dboTableChangeInfo.setPkName(newTable.getPkName());
        dboTableChangeInfo.setPrimaryKey(newTable.getPrimaryKey());
        dboTableChangeInfo.setDescription(newTable.getDescription());

        return dboTableChangeInfo;
    }

    /**
     * 合并增量到DBO
     *
     * @param dboTableChangeInfo
     * @param databaseObject
     * @return
     */
    public AbstractDatabaseObject mergeDboIncrement(DboTableChangeInfo dboTableChangeInfo, AbstractDatabaseObject databaseObject) {
        // The table passed in is modified and returned; no copy is made. Added columns are
        // appended to its existing column list, which must therefore accept additions.
        DatabaseObjectTable databaseObjectTable = (DatabaseObjectTable) databaseObject;
        List<DatabaseObjectColumn> addedColumn = dboTableChangeInfo.getAddedColumn();
        if (addedColumn != null && addedColumn.size() > 0) {
            databaseObjectTable.getColumns().addAll(addedColumn);
        }

        List<DatabaseObjectColumn> changedColumn = dboTableChangeInfo.getChangedColumn();
        List<DatabaseObjectColumn> oldColumns = databaseObjectTable.getColumns();
        DatabaseObjectColumn oldColumn = null;
        if (changedColumn != null && changedColumn.size() > 0) {
            // Each changed column replaces the entry with the same id at its position, so column
            // order is kept. This runs after the added columns are appended, so they are also
            // searched.
            for (DatabaseObjectColumn column : changedColumn) {
                for (int i = 0; i < oldColumns.size(); i++) {
                    if (oldColumns.get(i).getId().equals(column.getId())) {
                        oldColumns.set(i, column);
                    }
                }
            }
        }

        List<DatabaseObjectIndex> addedIndex = dboTableChangeInfo.getAddedIndex();
        if (addedIndex != null && addedIndex.size() > 0) {
            // When the table has no index list, the change info's added list becomes the table's
            // list, so both objects share that list.
            if (databaseObjectTable.getIndexes() != null) {
                databaseObjectTable.getIndexes().addAll(addedIndex);
            } else {
                databaseObjectTable.setIndexes(addedIndex);
            }
        }

        List<DatabaseObjectIndex> oldIndexs = databaseObjectTable.getIndexes();
        List<DatabaseObjectIndex> changedIndex = dboTableChangeInfo.getChangedIndex();
        DatabaseObjectIndex oldIndex = null;
        // A changed index is handled by removing the old entry with the same id and appending the
        // new one at the end, so unlike columns the index order shifts.
        if (oldIndexs != null && changedIndex != null && changedIndex.size() > 0) {
            for (DatabaseObjectIndex index : changedIndex) {
                oldIndex = existsIndex(index, oldIndexs);
                oldIndexs.remove(oldIndex);
                oldIndexs.add(index);
            }
        }

        // The name rule is only replaced when the change info carries one, which
        // getDboTableChangeInfo sets when the old table had no rule.
        if (dboTableChangeInfo.getDboTableNameRule() != null) {
            databaseObjectTable.setDboTableNameRule(dboTableChangeInfo.getDboTableNameRule());
        }

        // New multi-language ids are appended to the table's existing list.
        List<String> newLanguageColumns = dboTableChangeInfo.getNewMulityLanguageColumns();
        if (newLanguageColumns != null && newLanguageColumns.size() > 0) {
            databaseObjectTable.getMultiLanguageColumns().addAll(newLanguageColumns);
        }

        // Scalar attributes are overwritten from the change info, including flags that may be
        // unchanged.
        databaseObjectTable.setName(dboTableChangeInfo.getName());
        databaseObjectTable.setSynHis(dboTableChangeInfo.isSynHis());
        databaseObjectTable.setUsingTimeStamp(dboTableChangeInfo.isUsingTimeStamp());
        databaseObjectTable.setPkName(dboTableChangeInfo.getPkName());
        databaseObjectTable.setPrimaryKey(dboTableChangeInfo.getPrimaryKey());
        databaseObjectTable.setDescription(dboTableChangeInfo.getDescription());

        return databaseObjectTable;
    }

    /**
     * Linear search by id with equals; returns the first match or null. Each entry in the list
     * must have a non-null id.
     */
    private DatabaseObjectColumn existsColumn(DatabaseObjectColumn column, List<DatabaseObjectColumn> columns) {
        for (DatabaseObjectColumn col : columns) {
            if (col.getId().equals(column.getId())) {
                return col;
            }
        }
        return null;
    }

    /**
     * A changed code is not reported as a difference; it aborts with an exception. Otherwise the
     * result is true only when every listed attribute is equal, with strings compared through
     * compareStr.
     */
    private boolean compareColumns(DatabaseObjectColumn column, DatabaseObjectColumn oldColumn) {
        if (!column.getCode().equals(oldColumn.getCode()))
            throw new RuntimeException("数据库对象字段编号不允许调整，请确认。当前字段编号为" + column.getCode() + ",原有字段编号为" + oldColumn.getCode());
        if (!compareStr(column.getName(), oldColumn.getName())) {
            return false;
        }
        if (!compareStr(column.getDescription(), oldColumn.getDescription())) {
            return false;
        }
        if (column.getDataType() != oldColumn.getDataType()) {
            return false;
        }
        if (column.getLength() != oldColumn.getLength()) {
            return false;
        }
        if (column.getPrecision() != oldColumn.getPrecision()) {
            return false;
        }
        if (column.getScale() != oldColumn.getScale()) {
            return false;
        }
        if (!compareStr(column.getDefaultValue(), oldColumn.getDefaultValue())) {
            return false;
        }
        if (column.isIfPrimaryKey() != oldColumn.isIfPrimaryKey()) {
            return false;
        }
        if (column.isNullable() != oldColumn.isNullable()) {
            return false;
        }
        if (column.isUnique() != oldColumn.isUnique()) {
            return false;
        }

        if (!compareStr(column.getUcName(), oldColumn.getUcName())) {
            return false;
        }
        if (!compareStr(column.getDescription(), oldColumn.getDescription())) {
            return false;
        }
        if (!compareStr(column.getVersion(), oldColumn.getVersion())) {
            return false;
        }
        return true;
    }

    /**
     * Accepts only the listed type transitions. The first branch covers the same type without
     * shrinking length, scale or integer digits (precision minus scale); for example Decimal(18,4)
     * to Decimal(20,4) keeps scale 4 and raises integer digits from 14 to 16.
     */
    private boolean checkDataTypeCompatibleForAllDB(DatabaseObjectColumn column, DatabaseObjectColumn oldColumn) {
        if (oldColumn.getDataType() == column.getDataType() && column.getLength() >= oldColumn.getLength()
                && column.getPrecision() >= column.getPrecision() && column.getScale() >= oldColumn.getScale()
                && (column.getPrecision() - column.getScale()) >= (oldColumn.getPrecision() - oldColumn.getScale())) {
            return true;
        } else if (oldColumn.getDataType() == DataType.Int && column.getDataType() == DataType.Decimal && (column.getPrecision() - column.getScale()) >= 10
                && column.getPrecision() > 0 && column.getPrecision() <= 38 && column.getScale() >= 0) {
            // Varchar may become Char, NChar or NVarchar as long as the length does not shrink.
            return true;
        } else if (oldColumn.getDataType() == DataType.Varchar && (column.getDataType() == DataType.Char || column.getDataType() == DataType.NChar || column.getDataType() == DataType.NVarchar)
                && column.getLength() >= oldColumn.getLength()) {
            return true;
        }
        // Char可改为Varchar、NChar、NVarchar类型，长度不能减小
        else if (oldColumn.getDataType() == DataType.Char && (column.getDataType() == DataType.Varchar || column.getDataType() == DataType.NChar || column.getDataType() == DataType.NVarchar)
                && column.getLength() >= oldColumn.getLength()) {
            return true;
        }
        // NVarchar、NChar类型可互相转换，长度不能减小
        else if (oldColumn.getDataType() == DataType.NVarchar && column.getDataType() == DataType.NChar
                && column.getLength() >= oldColumn.getLength()) {
            return true;
        } else if (oldColumn.getDataType() == DataType.NChar && column.getDataType() == DataType.NVarchar
                && column.getLength() >= oldColumn.getLength()) {
            return true;
        } else if (oldColumn.getDataType() == DataType.DateTime && column.getDataType() == DataType.TimeStamp) {
            return true;
        }
        return false;
    }

    /**
     * Two indexes are equal when code, name, description, version and the three constraint flags
     * match and their columns match by id in any order; for example [A, B] equals [B, A]. Column
     * attributes are not compared here.
     */
    private boolean compareIndexs(DatabaseObjectIndex index, DatabaseObjectIndex oldIndex) {
        if (!compareStr(index.getCode(), oldIndex.getCode())) {
            return false;
        }
        if (!compareStr(index.getName(), oldIndex.getName())) {
            return false;
        }
        if (!compareStr(index.getDescription(), oldIndex.getDescription())) {
            return false;
        }
        if (!compareStr(index.getVersion(), oldIndex.getVersion())) {
            return false;
        }
        if (index.isIfPrimary_Key() != oldIndex.isIfPrimary_Key()) {
            return false;
        }

        if (index.isCluster_Constraint() != oldIndex.isCluster_Constraint()) {
            return false;
        }
        if (index.isUnique_Constraint() != oldIndex.isUnique_Constraint()) {
            return false;
        }
        List<DatabaseObjectColumn> indexColumn = index.getColumns();
        List<DatabaseObjectColumn> oldIndexColumn = oldIndex.getColumns();
        // One list null and the other not counts as a difference; both null counts as equal.
        if ((indexColumn == null && oldIndexColumn != null) || (indexColumn != null && oldIndexColumn == null)) {
            return false;
        } else if (indexColumn != null && oldIndexColumn != null) {
            if (indexColumn.size() != oldIndexColumn.size()) {
                return false;
            } else {
                DatabaseObjectColumn columnTemp = null;
                for (DatabaseObjectColumn column : indexColumn) {
                    // The sizes are already equal here, so checking that each new column id exists
                    // in the old list is enough for the lists to match.
                    columnTemp = existsColumn(column, oldIndexColumn);
                    if (columnTemp == null)
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * Same id lookup as existsColumn, applied to indexes; returns null when no index has the id.
     */
    private DatabaseObjectIndex existsIndex(DatabaseObjectIndex index, List<DatabaseObjectIndex> indexs) {
        for (DatabaseObjectIndex databaseObjectIndex : indexs) {
            if (databaseObjectIndex.getId().equals(index.getId())) {
                return databaseObjectIndex;
            }
        }
        return null;
    }

    /**
     * Null-aware equality: both null gives true, exactly one null gives false, otherwise equals
     * decides.
     */
    private boolean compareStr(String str1, String str2) {
        if ((str1 == null && str2 != null) || (str1 != null && str2 == null)) {
            return false;
        } else {
            if (str1 == null || str2 == null) {
                return true;
            }
            return str1.equals(str2);
        }
    }

    /**
     * Both lists must be non-null. The size check comes first so a shorter old list cannot pass as
     * a partial match; then each new strategy must find an old one with the same dimension entity
     * id and code and the same order value, in any list position.
     */
    private boolean compareRuleStrategy(List<DimensionStrategyWithOrder> newDimStrategy, List<DimensionStrategyWithOrder> oldDimStrategy) {
        if (newDimStrategy.size() != oldDimStrategy.size()) {
            return false;
        }
        for (DimensionStrategyWithOrder strategy : newDimStrategy) {
            DimensionStrategyWithOrder oldStrategy = oldDimStrategy.stream().filter(item -> item.getDimensionEntity().getId().equals(strategy.getDimensionEntity().getId())
                    && item.getDimensionEntity().getCode().equals(strategy.getDimensionEntity().getCode()))
                    .findFirst().orElse(null);
            if (oldStrategy == null) {
                return false;
            } else {
                // 判断顺序是否一致
                if (oldStrategy.getOrder() != strategy.getOrder()) {
                    return false;
                }
            }
        }
        return true;
    }
}
