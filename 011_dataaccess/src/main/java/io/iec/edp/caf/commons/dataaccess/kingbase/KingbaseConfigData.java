/*
 * Configuration data whose constructor presets the database type to Kingbase after the base
 * constructor runs.
 */
package io.iec.edp.caf.commons.dataaccess.kingbase;

import io.iec.edp.caf.commons.dataaccess.DbType;
import io.iec.edp.caf.commons.dataaccess.GSPDbConfigData;

public class KingbaseConfigData extends GSPDbConfigData {
    public KingbaseConfigData() {
        super();
        this.setDbType(DbType.Kingbase);
    }
}
