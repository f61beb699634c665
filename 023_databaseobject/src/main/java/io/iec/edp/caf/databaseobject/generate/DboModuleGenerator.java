/*
 * Builds the module-level generation for one database object. It creates a module context that
 * carries the object. It also supplies a single compile-unit generator, which receives both the
 * object and the DbType. The setters must be called before generation starts, because these hooks
 * copy the field values at the moment they run.
 */
package io.iec.edp.caf.databaseobject.generate;

import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.DbType;
import io.iec.edp.caf.generator.BaseGeneratorContext;
import io.iec.edp.caf.generator.compileunit.CompileUnitGenerator;
import io.iec.edp.caf.generator.module.ModuleGenerator;
import io.iec.edp.caf.generator.module.ModuleGeneratorContext;

import java.util.ArrayList;

public class DboModuleGenerator extends ModuleGenerator{

    public void setAbstractDatabaseObject(AbstractDatabaseObject abstractDatabaseObject) {
        this.abstractDatabaseObject = abstractDatabaseObject;
    }

    public DbType getDbType() {
        return dbType;
    }

    public void setDbType(DbType dbType) {
        this.dbType = dbType;
    }

    private  DbType dbType;
    private DboModuleGeneratorContext context;
    private AbstractDatabaseObject abstractDatabaseObject;

    /**
     * Each call builds a new context and overwrites the context field, so only the context made
     * last is kept.
     */
    protected BaseGeneratorContext createContext() {
        context = new DboModuleGeneratorContext();
        context.setAbstractDatabaseObject(abstractDatabaseObject);
        return context;
    }

    @Override
    protected ModuleGeneratorContext getContext(){
        context = new DboModuleGeneratorContext();
        context.setAbstractDatabaseObject(abstractDatabaseObject);
        return context;
    }

    /**
     * Always returns a list of exactly one DboCompileUnitGenerator, given the same object and
     * DbType that this module holds.
     */
    protected ArrayList<CompileUnitGenerator> getCompileUnitGenrators() {
        ArrayList<CompileUnitGenerator> compileUnitGenerators = new ArrayList<>();
        DboCompileUnitGenerator generator = new DboCompileUnitGenerator();
        generator.setDatabaseObject(abstractDatabaseObject);
        generator.setDbType(dbType);
        compileUnitGenerators.add(generator);
        return compileUnitGenerators;
    }
}
