/*
 * Carries the database object at module level. DboModuleGenerator fills it each time it builds a
 * new context.
 */
package io.iec.edp.caf.databaseobject.generate;

import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.generator.module.ModuleGeneratorContext;

public class DboModuleGeneratorContext extends ModuleGeneratorContext {

    private AbstractDatabaseObject abstractDatabaseObject;

    public AbstractDatabaseObject getAbstractDatabaseObject() {
        return abstractDatabaseObject;
    }

    public void setAbstractDatabaseObject(AbstractDatabaseObject abstractDatabaseObject) {
        this.abstractDatabaseObject = abstractDatabaseObject;
    }

}
