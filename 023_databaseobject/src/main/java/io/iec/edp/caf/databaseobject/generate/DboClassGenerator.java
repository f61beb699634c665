/*
 * Turns one database object into the shape of a generated Java class, using the object's code as
 * the class name. For a table it adds an Entity marker and a Table annotation, one field per
 * column, and a constructor generator chosen by whether the primary key spans several columns. Any
 * object that is not a table gets no annotations and no fields, and its constructors come from the
 * base class. The database object and DbType must be set before generation, because the context,
 * name, fields and annotations all read them.
 */
package io.iec.edp.caf.databaseobject.generate;

import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectColumn;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectIndex;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectType;
import io.iec.edp.caf.databaseobject.api.entity.DbType;
import io.iec.edp.caf.generator.baseInfo.AnnotationInfo;
import io.iec.edp.caf.generator.baseInfo.AnnotationType;
import io.iec.edp.caf.generator.baseInfo.CompilationUnitInfo;
import io.iec.edp.caf.generator.baseInfo.TypeInfo;
import io.iec.edp.caf.generator.field.FieldGenerator;
import io.iec.edp.caf.generator.item.ClassGenerator;
import io.iec.edp.caf.generator.item.ClassGeneratorContext;
import io.iec.edp.caf.generator.method.ClassMethodGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.jdt.core.dom.ArrayInitializer;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.StringLiteral;

public class DboClassGenerator extends ClassGenerator {

    public DboClassGenerator(CompilationUnitInfo projectInfo) {
        super(projectInfo);
    }

    /**
     * Source object for the whole class. It is copied into the context in createClassInfoContext
     * and read directly by the other hooks.
     */
    private AbstractDatabaseObject databaseObject;

    /**
     * Passed unchanged to each DboFieldGenerator.
     */
    private DbType dbType;

    public DbType getDbType() {
        return dbType;
    }

    public void setDbType(DbType dbType) {
        this.dbType = dbType;
    }

    public void setDatabaseObject(AbstractDatabaseObject databaseObject) {
        this.databaseObject = databaseObject;
    }

    /**
     * Stores the new context in the public field as well as returning it, because
     * GetTableAnntation reads the table back from that field.
     */
    protected ClassGeneratorContext createClassInfoContext() {
        dboClassGenerateContext = new DboClassGenerateContext();
        dboClassGenerateContext.setDabaseObject(databaseObject);
        return dboClassGenerateContext;
    }

    protected java.util.ArrayList<Modifier.ModifierKeyword> getAccessModifier() {
        java.util.ArrayList<Modifier.ModifierKeyword> arrayList = new java.util.ArrayList<Modifier.ModifierKeyword>();
        arrayList.add(Modifier.ModifierKeyword.PUBLIC_KEYWORD);
        return arrayList;
    }

    protected String getName() {
        return databaseObject.getCode();
    }

    @Override
    protected ArrayList<ClassMethodGenerator> createConstructorGenerators() {
        // A key of two or more columns gets DboClassMethodGenerator. A key that is null, empty or
        // single gets the no-argument constructor generator.
        if (databaseObject.getType() == DatabaseObjectType.Table) {
            DatabaseObjectTable table = (DatabaseObjectTable) databaseObject;
            if (table.getPrimaryKey() != null && table.getPrimaryKey().size() > 1) {
                ArrayList<ClassMethodGenerator> arrayList = new ArrayList<>();
                DboClassMethodGenerator classMethodGenerator = new DboClassMethodGenerator(table);
                arrayList.add(classMethodGenerator);
                return arrayList;
            } else {
                ArrayList<ClassMethodGenerator> arrayList = new ArrayList<>();
                DboClassConstrutorWhitNoArgGenerator classMethodGenerator = new DboClassConstrutorWhitNoArgGenerator(table);
                arrayList.add(classMethodGenerator);
                return arrayList;

            }
        }
        return super.createConstructorGenerators();
    }

    /**
     * Example: with key [c1, c2] and columns c1, c2 and c3, fields are made for c1 and c3, and c3
     * is marked as not a key column.
     */
    public ArrayList<FieldGenerator> createFieldGenerator() {

        ArrayList<FieldGenerator> fieldGenerators = new ArrayList<>();
        if (databaseObject.getType() == DatabaseObjectType.Table) {
            DatabaseObjectTable table = (DatabaseObjectTable) databaseObject;
            for (DatabaseObjectColumn column : table.getColumns()) {
                // The flag changes below are made on the object returned by clone(), not on the
                // column held in the table's list.
                column = column.clone();
                // With a composite key only the first key column gets a field
                if (table.getPrimaryKey() != null && table.getPrimaryKey().size() > 1 && table.getPrimaryKey().contains(column.getId()) && !column.getId().equals(table.getPrimaryKey().get(0))) {
                    continue;
                }
                // With no declared key, a column coded "id" in any letter case becomes the key.
                // Every other column keeps its flag, since the check in the else branch needs a
                // non-empty key.
                if ((table.getPrimaryKey() == null || table.getPrimaryKey().size() <= 0) && column.getCode().toLowerCase().equals("id")) {
                    column.setIfPrimaryKey(true);
                    DboFieldGenerator generator = new DboFieldGenerator(column, table, dbType);
                    fieldGenerators.add(generator);
                } else {
                    // Only columns outside a declared key are reset to false. Key columns keep the
                    // flag they already carry.
                    if (table.getPrimaryKey() != null && table.getPrimaryKey().size() > 0 && !table.getPrimaryKey().contains(column.getId())) {
                        column.setIfPrimaryKey(false);
                    }
                    DboFieldGenerator generator = new DboFieldGenerator(column, table, dbType);
                    fieldGenerators.add(generator);
                }
            }
        }
        return fieldGenerators;
    }


    /**
     * The order is fixed: the Entity marker comes first, then the Table annotation.
     */
    public ArrayList<AnnotationInfo> getAttributeList() {
        ArrayList<AnnotationInfo> annotationInfos = new ArrayList<>();
        if (!(databaseObject instanceof DatabaseObjectTable)) {
            return annotationInfos;
        }
        annotationInfos.add(GetEntityAnntation());
        annotationInfos.add(GetTableAnntation());
        return annotationInfos;
    }

    private AnnotationInfo GetEntityAnntation() {
        AnnotationInfo annotationInfo = new AnnotationInfo();
        annotationInfo.setAnnotationType(AnnotationType.Marker);
        annotationInfo.setTypeInfo(new TypeInfo("Entity"));
        return annotationInfo;
    }

    private AnnotationInfo GetTableAnntation() {
        // The table comes from dboClassGenerateContext, so this works only after
        // createClassInfoContext has filled it.
        DatabaseObjectTable table = (DatabaseObjectTable) dboClassGenerateContext.getDabaseObject();
        AnnotationInfo annotationInfo = new AnnotationInfo();
        // A table with indexes gets only an "indexes" array, with one Index annotation per index.
        // A table without indexes gets only a "name" parameter set to its code.
        if (table.getIndexes() != null && table.getIndexes().size() > 0) {
            annotationInfo.setAnnotationType(AnnotationType.Normal);

            annotationInfo.setTypeInfo(new TypeInfo("Table"));
            java.util.HashMap map = new java.util.HashMap();
            List<DatabaseObjectIndex> tableIndex = table.getIndexes();
            ArrayInitializer indexArrayInitializer = ast.newArrayInitializer();
            for (DatabaseObjectIndex index : tableIndex) {
                AnnotationInfo indexAnnotation = GetIndexAnnotation(index);
                indexArrayInitializer.expressions().add(indexAnnotation.getAnnotation(ast));
            }
            map.put("indexes", indexArrayInitializer);
            annotationInfo.setParams(map);
        } else {
            annotationInfo.setAnnotationType(AnnotationType.Normal);
            annotationInfo.setTypeInfo(new TypeInfo("Table"));
            java.util.HashMap map = new java.util.HashMap();
            StringLiteral stringLiteral = ast.newStringLiteral();
            String tableName = table.getCode();
            stringLiteral.setLiteralValue(tableName);
            map.put("name", stringLiteral);
            annotationInfo.setParams(map);
        }
        return annotationInfo;
    }

    /**
     * Builds an Index annotation with three parameters: name, a comma-joined columnList and
     * unique.
     */
    private AnnotationInfo GetIndexAnnotation(DatabaseObjectIndex index) {
        AnnotationInfo indexAnnotation = new AnnotationInfo();
        indexAnnotation.setAnnotationType(AnnotationType.Normal);

        indexAnnotation.setTypeInfo(new TypeInfo("Index"));

        // Example: columns A and B build "A,B,", and the substring below cuts it to "A,B". The
        // index needs at least one column, because with none the substring end becomes -1.
        String columnList = "";
        for (DatabaseObjectColumn column : index.getColumns()) {
            columnList += column.getCode() + ",";
        }
        columnList = columnList.substring(0, columnList.length() - 1);

        HashMap indexMap = new HashMap();
        StringLiteral nameStringLiteral = ast.newStringLiteral();
        nameStringLiteral.setLiteralValue(index.getCode());
        indexMap.put("name", nameStringLiteral);

        StringLiteral columnStringLiteral = ast.newStringLiteral();
        columnStringLiteral.setLiteralValue(columnList);
        indexMap.put("columnList", columnStringLiteral);

        // Takes the unique value from the index's isUnique_Constraint flag.
        indexMap.put("unique", ast.newBooleanLiteral(index.isUnique_Constraint()));

        indexAnnotation.setParams(indexMap);

        return indexAnnotation;
    }

    /**
     * Set only in createClassInfoContext. It stays null until that method runs.
     */
    public DboClassGenerateContext dboClassGenerateContext;

}
