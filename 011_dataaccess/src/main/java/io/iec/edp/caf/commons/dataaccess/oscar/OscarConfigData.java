/*
 * Configuration data whose constructor presets the database type to Oscar; it also holds a port
 * string constant.
 */
package io.iec.edp.caf.commons.dataaccess.oscar;

import io.iec.edp.caf.commons.dataaccess.DbType;
import io.iec.edp.caf.commons.dataaccess.GSPDbConfigData;

public class OscarConfigData extends GSPDbConfigData {

    private final String DefaultPort="3306";

    public OscarConfigData() {
        super();
        this.setDbType(DbType.Oscar);

    }
}
