/*
 * Kingbase connection-string parser that inherits every keyword and default from the base builder
 * unchanged.
 */
package io.iec.edp.caf.commons.dataaccess.kingbase;

import io.iec.edp.caf.commons.dataaccess.DbConnectionStringBuilder;

public class KingbaseConnectionStringBuilder extends DbConnectionStringBuilder {
    public KingbaseConnectionStringBuilder(String connectionString) {
        super(connectionString);
    }


}
