/*
 * Oscar connection-string parser that inherits every keyword and default from the base builder
 * unchanged.
 */
package io.iec.edp.caf.commons.dataaccess.oscar;

import io.iec.edp.caf.commons.dataaccess.DbConnectionStringBuilder;

public class OscarConnectionStringBuilder extends DbConnectionStringBuilder {
    public OscarConnectionStringBuilder(String connectionString) {
        super(connectionString);
    }


}
