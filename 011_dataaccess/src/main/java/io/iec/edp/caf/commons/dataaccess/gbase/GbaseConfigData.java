/*
 * Configuration data whose constructor presets the database type to Gbase after the base
 * constructor runs.
 */
package io.iec.edp.caf.commons.dataaccess.gbase;

import io.iec.edp.caf.commons.dataaccess.DbType;
import io.iec.edp.caf.commons.dataaccess.GSPDbConfigData;

public class GbaseConfigData extends GSPDbConfigData {
    public GbaseConfigData() {
        super();
        this.setDbType(DbType.Gbase);
    }
}
