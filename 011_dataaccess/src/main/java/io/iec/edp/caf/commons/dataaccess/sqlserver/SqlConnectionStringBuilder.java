/*
 * Reads SQL Server settings from the shared key map using "Data Source", "initial catalog", "User
 * Id" and "Max Pool Size", which defaults to 10. Port keeps the base default of -1.
 */
package io.iec.edp.caf.commons.dataaccess.sqlserver;

import io.iec.edp.caf.commons.dataaccess.DbConnectionStringBuilder;

public class SqlConnectionStringBuilder extends DbConnectionStringBuilder {

    public SqlConnectionStringBuilder(String connectionString) {
        super(connectionString);
    }

    @Override
    public String getServer() {
        return (String) this.get("Data Source");
    }



    @Override
    public String getDatabase() {
        // Writing this keyword in lowercase has no effect, because get lowercases every keyword.
        return (String) this.get("initial catalog");
    }

    @Override
    public String getUser() {
        return (String) this.get("User Id");
    }

    @Override
    public int getPoolSize() {
        Object o = this.get("Max Pool Size");
        if (o == null)
            return 10;
        return Integer.parseInt(o.toString());
    }


}
