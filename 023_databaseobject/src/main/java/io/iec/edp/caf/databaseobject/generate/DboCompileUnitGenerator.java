/*
 * Produces the compilation unit for one database object's entity class: it creates a context
 * carrying the object, then adds a class generator that writes into that context's compilation
 * unit info, and fixes the package, output folder and persistence imports. setDatabaseObject and
 * setDbType must be called before generation runs, because both overrides read these fields.
 */
package io.iec.edp.caf.databaseobject.generate;

import io.iec.edp.caf.databaseobject.api.context.DatabaseObjectContext;
import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.DbType;
import io.iec.edp.caf.databaseobject.helper.DboDeployConfigHelper;
import io.iec.edp.caf.generator.compileunit.CompileUnitGenerator;
import io.iec.edp.caf.generator.compileunit.CompileUnitGeneratorContext;

import java.util.ArrayList;

/**
 * 数据库对象实体类的编译单元：一个类，写到部署配置的 java 目录下
 */
public class DboCompileUnitGenerator extends CompileUnitGenerator {

    private AbstractDatabaseObject databaseObject;

    private DbType dbType;

    public void setDatabaseObject(AbstractDatabaseObject databaseObject) {
        this.databaseObject = databaseObject;
    }

    public void setDbType(DbType dbType) {
        this.dbType = dbType;
    }

    @Override
    protected CompileUnitGeneratorContext createProjectInfoContext() {
        DboCompileUnitGeneratorContext context = new DboCompileUnitGeneratorContext();
        context.setAbstractDatabaseObject(databaseObject);
        return context;
    }

    @Override
    protected void afterInitialize() {
        // The class generator writes its type into this unit's CompilationUnitInfo, which exists
        // only once the context has been created.
        DboClassGenerator classGenerator = new DboClassGenerator(getContext().getCompilationUnitInfo());
        classGenerator.setDatabaseObject(databaseObject);
        classGenerator.setDbType(dbType);
        addChildGenerator(classGenerator);
    }

    @Override
    protected String getPackageName() {
        // The package ends in the default folder name, e.g. a default folder of entity gives
        // io.iec.edp.caf.databaseobject.entity.
        return "io.iec.edp.caf.databaseobject." + DatabaseObjectContext.getDefaultFolder();
    }

    @Override
    protected String getFilePath() {
        // The output directory comes from the deploy configuration's java path, read on each call.
        return DboDeployConfigHelper.getInstance().getObjectNameMaxLengthConfiguration().getJavaPath();
    }

    @Override
    protected ArrayList<String> addImports() {
        ArrayList<String> imports = new ArrayList<>();
        // Imports for the annotations the class generator writes; field annotations such as Column
        // carry their own package in their type info.
        imports.add("javax.persistence.Entity");
        imports.add("javax.persistence.Table");
        imports.add("javax.persistence.Index");
        return imports;
    }
}
