/*
 * Reads Oracle settings from the shared key map: server from "Data Source", user from "User Id",
 * and port defaulting to 1521. Database and the timeouts are inherited.
 */
package io.iec.edp.caf.commons.dataaccess.oracle;

import io.iec.edp.caf.commons.dataaccess.DbConnectionStringBuilder;

public class OracleConnectionStringBuilder extends DbConnectionStringBuilder {

    public OracleConnectionStringBuilder(String connectionString) {
        super(connectionString);
    }

    @Override
    public String getServer() {
        return (String) this.get("Data Source");
    }

    @Override
    public int getPort() {
        Object o = this.get("Port");
        if (o == null)
            return 1521;
        return Integer.parseInt(o.toString());
    }

    @Override
    public String getUser() {
        return (String) this.get("User Id");
    }

    @Override
    public int getPoolSize() {
        // Inner spaces stay in the key, so only "max pool size" matches, not "MaxPoolSize"; when
        // it is absent the result is -1.
        Object o = this.get("Max Pool Size");
        if (o == null)
            return -1;
        return Integer.parseInt(o.toString());
    }


}
