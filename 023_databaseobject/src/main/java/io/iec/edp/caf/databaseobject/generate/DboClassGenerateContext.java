/*
 * Holds the database object a class-generation run works from, so generation steps that receive
 * this context can read the source table or object through its getter.
 */
package io.iec.edp.caf.databaseobject.generate;

import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.generator.item.ClassGeneratorContext;

public class DboClassGenerateContext extends ClassGeneratorContext {

    private AbstractDatabaseObject dabaseObject;

    public AbstractDatabaseObject getDabaseObject() {
        return dabaseObject;
    }

    public void setDabaseObject(AbstractDatabaseObject dabaseObject) {
        this.dabaseObject = dabaseObject;
    }
}
