/*
 * Gbase connection-string parser that inherits every keyword and default from the base builder
 * unchanged.
 */
package io.iec.edp.caf.commons.dataaccess.gbase;

import io.iec.edp.caf.commons.dataaccess.DbConnectionStringBuilder;

public class GbaseConnectionStringBuilder extends DbConnectionStringBuilder {
    public GbaseConnectionStringBuilder(String connectionString) {
        super(connectionString);
    }


}
