/*
 * Configuration data whose constructor presets the database type to MySQL after the base
 * constructor runs.
 */
package io.iec.edp.caf.commons.dataaccess.mysql;

import io.iec.edp.caf.commons.dataaccess.DbType;
import io.iec.edp.caf.commons.dataaccess.GSPDbConfigData;

public class MySqlConfigData extends GSPDbConfigData {

    public MySqlConfigData() {
        super();
        this.setDbType(DbType.MySQL);
    }
}
