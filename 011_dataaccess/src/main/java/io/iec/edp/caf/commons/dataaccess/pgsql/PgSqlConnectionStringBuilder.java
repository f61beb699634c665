/*
 * Reads PgSQL settings through the shared parser, taking the user from "User Id" and returning
 * port 5236 when none is given. Other getters are inherited.
 */
package io.iec.edp.caf.commons.dataaccess.pgsql;

import io.iec.edp.caf.commons.dataaccess.DbConnectionStringBuilder;

public class PgSqlConnectionStringBuilder extends DbConnectionStringBuilder {

    public PgSqlConnectionStringBuilder(String connectionString) {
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
}
