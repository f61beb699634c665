package io.iec.edp.caf.database;

import org.springframework.jdbc.datasource.SingleConnectionDataSource;

import java.sql.Connection;

/**
 * A data source over the one connection of a {@link Database}: the JDBC template does not close it
 * after each call; {@link #release()} closes it (hands it back to its pool).
 */
public class CafDataSource extends SingleConnectionDataSource {
    public CafDataSource(Connection connection) {
        super(connection, true);
    }

    public void release() {
        destroy();
    }
}
