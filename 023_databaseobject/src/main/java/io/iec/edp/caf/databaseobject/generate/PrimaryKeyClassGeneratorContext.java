/*
 * Holds the database object for generating a primary-key class. It also declares setItemInfo
 * publicly, passing the value straight to the base context.
 */
package io.iec.edp.caf.databaseobject.generate;

import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.generator.baseInfo.ClassGenerateInfo;
import io.iec.edp.caf.generator.item.ClassGeneratorContext;

public class PrimaryKeyClassGeneratorContext extends ClassGeneratorContext {

    private AbstractDatabaseObject dabaseObject;

    public AbstractDatabaseObject getDabaseObject() {
        return dabaseObject;
    }

    public void setDabaseObject(AbstractDatabaseObject dabaseObject) {
        this.dabaseObject = dabaseObject;
    }

    public void setItemInfo(ClassGenerateInfo value) {
        super.setItemInfo(value);
    }
}
