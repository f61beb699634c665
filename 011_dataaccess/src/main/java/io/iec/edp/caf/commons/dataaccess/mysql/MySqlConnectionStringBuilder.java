/*
 * MySQL connection-string parser that inherits every keyword and default from the base builder
 * unchanged.
 */
package io.iec.edp.caf.commons.dataaccess.mysql;

import io.iec.edp.caf.commons.dataaccess.DbConnectionStringBuilder;

public class MySqlConnectionStringBuilder extends DbConnectionStringBuilder {


    public MySqlConnectionStringBuilder(String connectionString) {
        super(connectionString);
    }



}
