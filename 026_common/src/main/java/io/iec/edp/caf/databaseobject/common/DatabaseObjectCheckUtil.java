/*
 * Validates database object models before they are used, throwing a RuntimeException with a
 * Chinese message at the first rule broken. The main entry, checkDatabaseObjectAvailable, checks
 * the object's code and then, for tables, runs the column, index, primary key and name-length
 * checks in turn; views only need a definition. Column checking also normalises data in place:
 * multi-language columns are converted to national types, and lengths, precisions and scales are
 * clamped or defaulted. Callers should therefore expect a validated table to differ from the one
 * passed in. The class holds no state, so one instance can be reused.
 */
package io.iec.edp.caf.databaseobject.common;

import io.iec.edp.caf.databaseobject.api.configuration.ObjectNameMaxLengthConfiguration;
import io.iec.edp.caf.databaseobject.api.context.DatabaseObjectReservedWords;
import io.iec.edp.caf.databaseobject.api.context.DatabaseReservedWords;
import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.DataType;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectColumn;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectIndex;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectType;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectView;
import io.iec.edp.caf.databaseobject.common.helper.ObjectMaxLengthHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 操作数据库对象检查工具类
 */
public class DatabaseObjectCheckUtil {

    public DatabaseObjectCheckUtil() {
    }

    /**
     * 检查数据库对象合法性
     *
     * @param databaseObject 数据库对象
     */
    public void checkDatabaseObjectAvailable(AbstractDatabaseObject databaseObject) {
        checkForNullReference(databaseObject, "databaseObject");
        checkForEmptyString(databaseObject.getCode(), "databaseObjectCode");
        checkObjectCode(databaseObject.getCode());
        // Order matters for tables: checkDatabaseTableColumns rewrites column types and lengths
        // before the index and length checks read them. checkPrimaryKey runs a second time here,
        // although the column check already called it. Any type other than Table or View is
        // rejected.
        if (databaseObject.getType() == DatabaseObjectType.Table) {
            DatabaseObjectTable table = (DatabaseObjectTable) databaseObject;
            checkDatabaseTableColumns(table);
            checkDatabaseObjectIndex(table);
            checkPrimaryKey(table);
            checkDBOCodeLength(table);
        } else if (databaseObject.getType() == DatabaseObjectType.View) {
            checkForNullReference(((DatabaseObjectView) databaseObject).getDefination(), "databaseObjectDefinition");
        } else {
            throw new RuntimeException("数据库对象类型不正确，请确认。");
        }
    }

    /**
     * 检查数据库对象存储模型文件后缀
     *
     * @param dboFileName
     */
    public void checkDboFilePostfix(String dboFileName) {
        // The match is case-sensitive, so "model.DBO" is rejected while "model.dbo" passes. A null
        // name would throw a NullPointerException rather than this message.
        if (!dboFileName.endsWith(".dbo"))
            throw new RuntimeException("该文件名后缀不正确");
    }

    /**
     * 检查数据库对象主键
     */
    private void checkPrimaryKey(DatabaseObjectTable databaseObject) {
        // Three cases are handled: exactly one key column, several key columns, or no key at all.
        // With no key, the table must instead have a non-nullable column whose code is "ID".
        if (databaseObject.getPrimaryKey() != null && databaseObject.getPrimaryKey().size() > 0) {
            // A single-column key must be non-nullable and unique and must not be multi-language.
            // Its data type is not checked against LOB types here.
            if (databaseObject.getPrimaryKey().size() == 1) {
                DatabaseObjectColumn column = databaseObject.getColumnById(databaseObject.getPrimaryKey().get(0));
                if (column == null)
                    throw new RuntimeException("当前字段不存在，字段ID为" + databaseObject.getPrimaryKey().get(0));
                if (column.isNullable())
                    throw new RuntimeException("当前主键字段是否可为空属性不能为true");
                if (column.isUnique() == false)
                    throw new RuntimeException("当前主键字段是否唯一属性不能为false");

                if (databaseObject.getMultiLanguageColumns() != null && databaseObject.getMultiLanguageColumns().size() > 0) {
                    if (databaseObject.getMultiLanguageColumns().contains(databaseObject.getPrimaryKey().get(0))) {
                        throw new RuntimeException("多语字段不许设置成主键");
                    }
                }
            } else {
                // In a composite key, each column must exist, be non-nullable and not be
                // multi-language. Clob, Blob and NClob columns are also refused. Uniqueness is not
                // required, since only the combination of key columns needs to be distinct.
                for (String primaryKey : databaseObject.getPrimaryKey()) {
                    DatabaseObjectColumn column = databaseObject.getColumnById(primaryKey);
                    if (column == null)
                        throw new RuntimeException(String.format("当前字段不存在，字段ID为%1$s", primaryKey));
                    if (column.isNullable())
                        throw new RuntimeException("当前主键字段是否可为空属性不能为true");

                    if (databaseObject.getMultiLanguageColumns() != null && databaseObject.getMultiLanguageColumns().size() > 0) {
                        if (databaseObject.getMultiLanguageColumns().contains(primaryKey)) {
                            throw new RuntimeException("多语字段不许设置成主键");
                        }
                    }

                    if (column.getDataType() == DataType.Clob
                            || column.getDataType() == DataType.Blob
                            || column.getDataType() == DataType.NClob) {
                        throw new RuntimeException(
                                String.format("当前字段类型不支持设置为主键，请确认。当前字段编号为：%1$s，字段类型为%2$s", column.getCode(), column.getDataType().toString()));
                    }
                }
            }
        } else {
            DatabaseObjectColumn column = databaseObject.getColumnByCode("ID");
            if (column == null)
                throw new RuntimeException("数据库对象表必须包含主键或ID字段，请确认。");
            if (column.isNullable())
                throw new RuntimeException("数据库对象表未设置主键时，ID字段必须是非空的");
        }
    }

    /**
     * 检查数据库对象表字段列表
     */
    private void checkDatabaseTableColumns(DatabaseObjectTable databaseObject) {
        checkForNullReference(databaseObject, "databaseObject");
        checkForEmptyString(databaseObject.getCode(), "databaseObjectCode");
        checkForNullReference(databaseObject.getColumns(), "databaseObjectColumns");
        // A table with an empty column list is rejected here, before any per-column rule runs.
        if (databaseObject.getColumns().size() <= 0) {
            throw new RuntimeException("数据库对象字段列表不能为空。");
        }
        for (DatabaseObjectColumn column : databaseObject.getColumns()) {
            // A unique constraint is refused on LOB types. A unique column must also be
            // non-nullable, which keeps it usable as a key.
            if ((column.getDataType() == DataType.Clob
                    || column.getDataType() == DataType.Blob
                    || column.getDataType() == DataType.NClob) && column.isUnique()) {
                throw new RuntimeException(
                        String.format("当前字段类型不支持设置唯一约束，请确认。当前字段编号为：%1$s，字段类型为%2$s", column.getCode(), column.getDataType().toString()));
            }
            if (column.isUnique() && column.isNullable()) {
                throw new RuntimeException(String.format("字段为唯一字段，要求字段为非空字段，请了解。字段编号为%1$s", column.getCode()));
            }

        }
        // The remaining checks run in this order. Codes are compared for duplicates first, then
        // for format and reserved words. Next, types and lengths are normalised, which mutates the
        // columns. The key rules come last.
        checkColumnRepeat(databaseObject.getColumns());
        checkColumnCode(databaseObject);
        checkColumnDataType(databaseObject);
        checkPrimaryKey(databaseObject);
    }

    /**
     * 验证列编号符合规范 , 验证时间戳保留字
     */
    private void checkColumnCode(DatabaseObjectTable databaseObject) {
        for (DatabaseObjectColumn column : databaseObject.getColumns()) {
            checkObjectCode(column.getCode());
        }
        // The timestamp reserved-word check only applies when the table uses a timestamp, so those
        // words stay legal as column codes otherwise.
        if (databaseObject.isUsingTimeStamp()) {
            for (DatabaseObjectColumn column : databaseObject.getColumns()) {
                checkDatabaseObjectReservedWords(column.getCode());
            }
        }
    }

    /**
     * 检查数据库对象保留字
     *
     * @param code
     */
    private static void checkDatabaseObjectReservedWords(String code) {
        if (DatabaseObjectReservedWords.isReservedWord(code)) {
            // The message lists every reserved word in brackets, then names the offending code.
            // For example, it reads "[w1][w2]…是数据库对象保留字…当前编号：X".
            StringBuilder str = new StringBuilder();
            for (String word : DatabaseObjectReservedWords.getReservedWords()) {
                str.append("[").append(word).append("]");
            }
            str.append("是数据库对象保留字，字段编号不能是数据库对象保留字，请确认。当前编号：").append(code);
            throw new RuntimeException(str.toString());
        }
    }

    /**
     * 检查数据库对象名称是否规范
     *
     * @param code
     */
    public final void checkObjectCode(String code) {
        String pattern = "^[a-zA-Z_\u007f-\u00ff][a-zA-Z0-9_\u007f-\u00ff]*$";
        // Pattern.matches throws a NullPointerException on a null code. The top-level caller
        // checks for empty before calling this.
        boolean isMatch = Pattern.matches(pattern, code);
        if (!isMatch) {
            throw new RuntimeException("编号/对象名命名不规范:\n只能包含字母,数字,下划线,并且不可以用数字开头!");
        }
        // The regex check runs before the reserved-word lookup, so the format message takes
        // priority.
        if (DatabaseReservedWords.isReservedWord(code)) {
            throw new RuntimeException("编号不能是数据库保留字，请确认。当前编号：" + code);
        }
    }

    /**
     * 检查字段编号与ID是否重复
     */
    private void checkColumnRepeat(List<DatabaseObjectColumn> columns) {
        // The map goes from ID to lower-cased code. IDs are therefore compared case-sensitively
        // and codes case-insensitively: "Name" and "NAME" collide. containsValue scans every
        // entry, so the check is quadratic in the number of columns. The same method also
        // validates index column lists.
        HashMap<String, String> dictionary = new HashMap<String, String>();
        for (DatabaseObjectColumn column : columns) {
            if (dictionary.containsKey(column.getId())) {
                throw new RuntimeException("数据库对象存在ID重复的字段,ID为" + column.getId());
            }
            if (dictionary.containsValue(column.getCode().toLowerCase())) {
                throw new RuntimeException("数据库对象存在编号重复的字段,编号为" + column.getCode());
            }
            dictionary.put(column.getId(), column.getCode().toLowerCase());
        }
    }

    /**
     * 将数据类型转化为多语字段数据类型
     *
     * @param dataType
     * @param columnCode
     * @return
     */
    private static DataType convertToI18NDataType(DataType dataType, String columnCode) {
        // Only character and character-LOB types can be multi-language. Varchar and NVarchar
        // become NVarchar, Char and NChar become NChar, and Clob and NClob become NClob. Any other
        // type throws.
        if (dataType == DataType.Varchar || dataType == DataType.NVarchar) {
            return DataType.NVarchar;
        } else if (dataType == DataType.Char || dataType == DataType.NChar) {
            return DataType.NChar;
        } else if (dataType == DataType.Clob || dataType == DataType.NClob) {
            return DataType.NClob;
        } else {
            throw new RuntimeException("当前字段数据类型不支持多语，字段编号为" + columnCode + "，当前数据类型为" + dataType + "，请确认。");
        }
    }

    /**
     * 检查字段数据类型和数据长度
     *
     * @param databaseObject
     */
    private static void checkColumnDataType(DatabaseObjectTable databaseObject) {
        for (DatabaseObjectColumn column : databaseObject.getColumns()) {
            // The multi-language conversion happens first, so the length caps below apply to the
            // converted type. For example, a multi-language Varchar of length 6000 becomes
            // NVarchar and is then capped to 4000.
            if (databaseObject.getMultiLanguageColumns().contains(column.getId())) {
                column.setDataType(convertToI18NDataType(column.getDataType(), column.getCode()));
            }
            // Single-byte character types are capped at 8000 and double-byte types at 4000.
            // Example: Varchar 10000 becomes length 8000, with precision and scale both 0.
            if ((column.getDataType() == DataType.Varchar || column.getDataType() == DataType.Char) && column.getLength() > 8000) {
                column.setLength(8000);
                column.setPrecision(0);
                column.setScale(0);
            } else if ((column.getDataType() == DataType.NVarchar || column.getDataType() == DataType.NChar) && column.getLength() > 4000) {
                column.setLength(4000);
                column.setPrecision(0);
                column.setScale(0);
            } else if ((column.getDataType() == DataType.Varchar || column.getDataType() == DataType.Char || column.getDataType() == DataType.NVarchar || column.getDataType() == DataType.NChar)
                    && column.getLength() <= 0) {
                column.setLength(36);
                column.setPrecision(0);
                column.setScale(0);
            } else if (column.getDataType() == DataType.Decimal) {
                // Decimal limits are applied in this order. Precision is capped at 38, and scale
                // is capped at that precision. Only then does a non-positive precision default to
                // 18. Example: precision 0 and scale 2 give scale 0 first, then precision 18.
                // Precision 40 and scale 45 give 38 and 38.
                if (column.getPrecision() > 38)
                    column.setPrecision(38);
                if (column.getScale() > column.getPrecision())
                    column.setScale(column.getPrecision());

                if (column.getPrecision() <= 0) {
                    column.setPrecision(18);
                }
                if (column.getScale() < 0) {
                    column.setScale(0);
                }
                column.setLength(0);
            } else if (column.getDataType() == DataType.Int || column.getDataType() == DataType.Clob || column.getDataType() == DataType.NClob
                    || column.getDataType() == DataType.Blob || column.getDataType() == DataType.DateTime || column.getDataType() == DataType.TimeStamp) {
                column.setLength(0);
                column.setPrecision(0);
                column.setScale(0);
            }
        }
    }

    /**
     * 检查数据库对象的索引
     */
    private void checkDatabaseObjectIndex(DatabaseObjectTable databaseObject) {
        // A table with no indexes skips every index rule.
        if (databaseObject.getIndexes() == null || databaseObject.getIndexes().size() <= 0) {
            return;
        }
        checkIndexCode(databaseObject);
        // Only one index may be flagged as clustered.
        long indexesCount = databaseObject.getIndexes().stream().filter(item -> item.isCluster_Constraint())
                .count();
        if (indexesCount > 1) {
            throw new RuntimeException("数据库表只能包含一个聚集索引，请确认。");
        }

        checkIndexRepeat(databaseObject);
        checkIndexColumns(databaseObject);
    }

    /**
     * 验证索引的编号符合规范
     *
     * @param databaseObject
     */
    private void checkIndexCode(DatabaseObjectTable databaseObject) {
        for (DatabaseObjectIndex index : databaseObject.getIndexes()) {
            checkObjectCode(index.getCode());
        }
    }

    /**
     * 检查索引关联的列
     */
    private void checkIndexColumns(DatabaseObjectTable databaseObject) {
        // This is computed once per table and reused for every index below.
        boolean isExistPrimaryKey = databaseObject.getPrimaryKey() != null && databaseObject.getPrimaryKey().size() > 0;
        for (DatabaseObjectIndex index : databaseObject.getIndexes()) {
            // Each index needs at least one column. Its columns must not repeat by ID or by
            // case-insensitive code, and must not be LOB types.
            if (index.getColumns() == null || index.getColumns().size() <= 0) {
                throw new RuntimeException(String.format("索引关联的字段不能为空，索引编号为%1$s", index.getCode()));
            }
            checkColumnRepeat(index.getColumns());
            // 检查字段
            for (DatabaseObjectColumn column : index.getColumns()) {
                if ((column.getDataType() == DataType.Clob
                        || column.getDataType() == DataType.Blob
                        || column.getDataType() == DataType.NClob)) {
                    throw new RuntimeException(
                            "当前字段类型不支持设置索引，请确认。当前字段编号为：" + column.getCode() + "，字段类型为"
                                    + column.getDataType().toString());
                }
            }
            // 检查索引是否与非空约束/主键重复
            boolean isExsitesIndex = true;
            // A single-column index on a unique column is refused when the table has a key. With a
            // one-column key this applies even if the indexed column is not the key column. With a
            // composite key, it applies only when that column lies outside the key.
            if (index.getColumns().size() == 1 && isExistPrimaryKey) {
                if ((index.getColumns().get(0).isUnique() && databaseObject.getPrimaryKey().size() == 1)
                        || (index.getColumns().get(0).isUnique() && databaseObject.getPrimaryKey().size() > 1
                        && !databaseObject.getPrimaryKey().contains(index.getColumns().get(0).getId()))) {
                    throw new RuntimeException("编号为" + index.getColumns().get(0).getCode() + "的字段已设置非空约束/主键，无法再添加索引，请确认。");
                }
            }
            // 检查索引是否与主键重复
            if (isExistPrimaryKey && index.getColumns().size() == databaseObject.getPrimaryKey().size()) {
                for (DatabaseObjectColumn column : index.getColumns()) {
                    if (!databaseObject.getPrimaryKey().contains(column.getId()))
                        isExsitesIndex = false;
                }
            } else {
                isExsitesIndex = false;
            }
            if (isExsitesIndex) {
                throw new RuntimeException("编号为" + index.getCode() + "的索引关联字段与主键关联字段相同，无法创建该索引，请确认。");
            }

        }
    }

    /**
     * 检查索引重复
     */
    private static void checkIndexRepeat(DatabaseObjectTable databaseObject) {
        // This uses the same ID-to-lowercase-code map as checkColumnRepeat. Index IDs must be
        // distinct, and index codes must be distinct ignoring case.
        HashMap<String, String> dictionary = new HashMap<String, String>();
        for (DatabaseObjectIndex index : databaseObject.getIndexes()) {
            if (dictionary.containsKey(index.getId())) {
                throw new RuntimeException("数据库对象存在ID重复的索引,ID为" + index.getId());
            }
            if (dictionary.containsValue(index.getCode().toLowerCase())) {
                throw new RuntimeException("数据库对象存在编号重复的索引,编号为" + index.getCode());
            }
            dictionary.put(index.getId(), index.getCode().toLowerCase());
        }
    }

    /**
     * 验证DBO解析后的数据库对象，其模型编号的长度符合要求
     *
     * @param table 数据库表对象
     */
    public final void checkDBOCodeLength(DatabaseObjectTable table) {
        ObjectNameMaxLengthConfiguration maxLengthConfig = null;
        try {
            // The limits come from the helper's singleton configuration. A read failure is
            // rethrown unchecked, with the IOException kept as the cause.
            maxLengthConfig = ObjectMaxLengthHelper.getInstance().GetObjectNameMaxLengthConfiguration();
        } catch (IOException e) {
            throw new RuntimeException("获取数据库对象名称最大长度配置报错。", e);
        }
        if (table.getCode().length() > maxLengthConfig.getTableNameMaxLength()) {
            throw new RuntimeException(String.format("数据库对象表编号超长，编号为：%1$s", table.getCode()));
        }
        for (DatabaseObjectColumn column : table.getColumns()) {
            //check column code
            if (column.getCode().length() > maxLengthConfig.getColumnNameMaxLength()) {
                throw new RuntimeException("数据库对象表字段编号超长，字段编号为：" + column.getCode() + "，数据库对象编号为" + table.getCode());
            }
            //check unique constraint name
            if (column.isUnique() && (table.getPrimaryKey() == null
                    || (table.getPrimaryKey() != null && table.getPrimaryKey().size() <= 0)
                    || ((table.getPrimaryKey() != null && table.getPrimaryKey().size() > 0)
                    && !table.getPrimaryKey().contains(column.getId())))) {
                // For a table "T1" and column "NAME" with no explicit name, this yields
                // "UQ_T1_NAME", which is 10 characters long.
                String uqConstraintName = GetColumnUCName(column, table.getCode());
                if (uqConstraintName.length() > maxLengthConfig.getConstraintNameMaxLength()) {
                    throw new RuntimeException("约束名称超长，约束名称为：" + uqConstraintName + "，数据库对象编号为" + table.getCode());
                }
            }
        }
        //check index code
        if (table.getIndexes() != null && table.getIndexes().size() > 0) {
            for (DatabaseObjectIndex idx : table.getIndexes()) {
                if (idx.getCode().length() > maxLengthConfig.getIndexNameMaxLength()) {
                    throw new RuntimeException("数据库对象表索引编号超长，索引编号为：" + idx.getCode() + "，数据库对象编号为" + table.getCode());
                }
            }
        }
        // An explicit key name is used when present. Otherwise the name is derived: for table
        // "ORDERS" it becomes "PK_ORDERS", 9 characters. The name is checked even when the table
        // has no declared primary key.
        String pkName = "";
        if (table.getPkName() != null && table.getPkName().length() > 0) {
            pkName = table.getPkName();
        } else {
            pkName = getPkName(table.getCode());
        }
        if (pkName.length() > maxLengthConfig.getPkNameMaxLength()) {
            throw new RuntimeException("主键名称超长，主键名称为：" + pkName + "，数据库对象编号为" + table.getCode());
        }
    }

    /**
     * 获取唯一约束键名称
     *
     * @param column    列
     * @param tableCode 表编号
     * @return 唯一约束键名称
     */
    public final String GetColumnUCName(DatabaseObjectColumn column, String tableCode) {
        String uqConstraintName = "";
        // An explicit unique-constraint name wins. An empty string counts as absent and falls back
        // to the derived form.
        if (column.getUcName() != null && column.getUcName().length() > 0) {
            uqConstraintName = column.getUcName();
        } else {
            uqConstraintName = "UQ_" + tableCode + "_" + column.getCode();
        }
        return uqConstraintName;
    }

    /**
     * 获取数据库对象主键名称
     *
     * @param tableCode 表编号
     * @return 数据库对象主键名称
     */
    public final String getPkName(String tableCode) {
        return "PK_" + tableCode;
    }

    private void checkForEmptyString(String strValue, String strName) throws RuntimeException {
        // Null and zero-length strings are both rejected. A string of only spaces passes.
        if (strValue == null || strValue.length() <= 0) {
            throw new RuntimeException(strName + "不能为空");
        }
    }

    private void checkForNullReference(Object objectValue, String objectName) throws RuntimeException {
        if (objectValue == null) {
            throw new RuntimeException(objectName + "不能为null");
        }
    }
}
