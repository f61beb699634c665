/*
 * Reads DM settings through the shared parser, using the keywords "User Id" and "PoolSize" and a
 * default port of 5236. The database name falls back to the SCHEMA entry when Database is absent.
 */
package io.iec.edp.caf.commons.dataaccess.dm;

import io.iec.edp.caf.commons.dataaccess.DbConnectionStringBuilder;

public class DmConnectionStringBuilder extends DbConnectionStringBuilder {


    public DmConnectionStringBuilder(String connectionString) {
        super(connectionString);
    }



    @Override
    public int getPort() {
        Object o = this.get("Port");
        if (o == null)
            return 5236;
        return Integer.parseInt(o.toString());
    }

    @Override
    public String getUser() {
        return (String) this.get("User Id");
    }

    @Override
    public int getPoolSize() {
        Object o = this.get("PoolSize");
        if (o == null)
            return 10;
        return Integer.parseInt(o.toString());
    }

    @Override
    public String getDatabase() {
        Object value = this.get("Database");
        if(value==null){
            // Lookup lowercases keywords, so any casing of SCHEMA in the string matches.
            value=this.get("SCHEMA");
        }
        return value!=null ? (String)value : null;
    }
}
