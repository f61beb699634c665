/*
 * Turns one database-object column into a private entity field: the field name is the column code,
 * the Java type follows the column's data type, and the annotations mark primary keys with Id,
 * large objects with Lob and always add a Column annotation carrying the name, nullability and
 * size. Annotation types are built in the javax.persistence package.
 */
package io.iec.edp.caf.databaseobject.generate;

import io.iec.edp.caf.databaseobject.api.entity.DataType;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectColumn;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;
import io.iec.edp.caf.databaseobject.api.entity.DbType;
import io.iec.edp.caf.generator.baseInfo.AnnotationInfo;
import io.iec.edp.caf.generator.baseInfo.AnnotationType;
import io.iec.edp.caf.generator.baseInfo.TypeInfo;
import io.iec.edp.caf.generator.field.FieldGenerator;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jdt.core.dom.Expression;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.StringLiteral;

/**
 * 数据库对象列对应的实体字段：Java 类型取自列的数据类型，带 Id、Column、Lob 注解
 */
public class DboFieldGenerator extends FieldGenerator {

    private final DatabaseObjectColumn column;

    private final DatabaseObjectTable table;

    private final DbType dbType;

    public DboFieldGenerator(DatabaseObjectColumn column, DatabaseObjectTable table, DbType dbType) {
        this.column = column;
        this.table = table;
        this.dbType = dbType;
    }

    @Override
    protected String getFieldName() {
        return column.getCode();
    }

    @Override
    protected TypeInfo getFieldType() {
        DataType dataType = column.getDataType();
        // Integer kinds map to Integer, Short or Long, Decimal to BigDecimal, Float to Double,
        // both time kinds to java.util.Date and Blob to byte[]; every other kind, including Char,
        // Varchar, NChar, NVarchar, Clob and NClob, becomes String.
        switch (dataType) {
            case Int:
                return new TypeInfo(Integer.class);
            case SmallInt:
                return new TypeInfo(Short.class);
            case LongInt:
                return new TypeInfo(Long.class);
            case Decimal:
                return new TypeInfo(java.math.BigDecimal.class);
            case Float:
                return new TypeInfo(Double.class);
            case Boolean:
                return new TypeInfo(Boolean.class);
            case DateTime:
            case TimeStamp:
                return new TypeInfo(java.util.Date.class);
            case Blob:
                // A primitive byte type flagged as array renders as byte[].
                TypeInfo bytes = new TypeInfo("byte");
                bytes.setArray(true);
                return bytes;
            default:
                return new TypeInfo(String.class);
        }
    }

    @Override
    protected ArrayList<Modifier.ModifierKeyword> getAccessModifiers() {
        ArrayList<Modifier.ModifierKeyword> modifiers = new ArrayList<>();
        modifiers.add(Modifier.ModifierKeyword.PRIVATE_KEYWORD);
        return modifiers;
    }

    @Override
    protected ArrayList<AnnotationInfo> getAttributeList() {
        ArrayList<AnnotationInfo> annotations = new ArrayList<>();
        if (column.isIfPrimaryKey()) {
            annotations.add(markerAnnotation("Id"));
        }
        DataType dataType = column.getDataType();
        // Clob and NClob get Lob on a String field and Blob on a byte[] field, so large text and
        // binary content are mapped as large objects.
        if (dataType == DataType.Clob || dataType == DataType.NClob || dataType == DataType.Blob) {
            annotations.add(markerAnnotation("Lob"));
        }

        AnnotationInfo columnAnnotation = new AnnotationInfo();
        columnAnnotation.setAnnotationType(AnnotationType.Normal);
        columnAnnotation.setTypeInfo(persistenceType("Column"));
        HashMap<String, Expression> params = new HashMap<>();
        StringLiteral name = ast.newStringLiteral();
        name.setLiteralValue(column.getCode());
        params.put("name", name);
        // A primary-key column is written as non-nullable even if the column allows nulls,
        // matching the NOT NULL that deployment adds to key columns.
        params.put("nullable", ast.newBooleanLiteral(column.isNullable() && !column.isIfPrimaryKey()));
        // Only character kinds get a length and only Decimal gets precision and scale, e.g.
        // Decimal 18,2 yields precision = 18, scale = 2; other kinds rely on the JPA defaults.
        if (dataType == DataType.Char || dataType == DataType.Varchar || dataType == DataType.NChar || dataType == DataType.NVarchar) {
            params.put("length", ast.newNumberLiteral(String.valueOf(column.getLength())));
        } else if (dataType == DataType.Decimal) {
            params.put("precision", ast.newNumberLiteral(String.valueOf(column.getPrecision())));
            params.put("scale", ast.newNumberLiteral(String.valueOf(column.getScale())));
        }
        columnAnnotation.setParams(params);
        annotations.add(columnAnnotation);
        return annotations;
    }

    private AnnotationInfo markerAnnotation(String name) {
        AnnotationInfo annotation = new AnnotationInfo();
        annotation.setAnnotationType(AnnotationType.Marker);
        annotation.setTypeInfo(persistenceType(name));
        return annotation;
    }

    private TypeInfo persistenceType(String name) {
        TypeInfo typeInfo = new TypeInfo(name);
        typeInfo.setTypePackageName("javax.persistence");
        return typeInfo;
    }
}
