/*
 * Holds the database object for one compile-unit generation step, exposed through a plain getter
 * and setter pair.
 */
package io.iec.edp.caf.databaseobject.generate;

import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.generator.compileunit.CompileUnitGeneratorContext;

public class DboCompileUnitGeneratorContext extends CompileUnitGeneratorContext {

    private AbstractDatabaseObject abstractDatabaseObject;

    public AbstractDatabaseObject getAbstractDatabaseObject() {
        return abstractDatabaseObject;
    }

    public void setAbstractDatabaseObject(AbstractDatabaseObject abstractDatabaseObject) {
        this.abstractDatabaseObject = abstractDatabaseObject;
    }

}
