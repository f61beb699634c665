/*
 * Parses one semicolon-separated connection string per database kind with that kind's builder. It
 * checks the fields each builder exposes, including the defaults for keys left out.
 */
package io.iec.edp.caf.commons.dataaccess;

import io.iec.edp.caf.commons.dataaccess.dm.DmConnectionStringBuilder;
import io.iec.edp.caf.commons.dataaccess.oracle.OracleConnectionStringBuilder;
import io.iec.edp.caf.commons.dataaccess.sqlserver.SqlConnectionStringBuilder;
import io.iec.edp.caf.commons.dataaccess.mysql.MySqlConnectionStringBuilder;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Connection strings are parsed by the key names of each database kind, with its defaults.
 */
class ConnectionStringBuilderTest {
    @Test
    void eachKindReadsItsOwnKeysAndDefaults() {
        // Only the first '=' splits key from value, so Password=p=1 yields p=1.
        MySqlConnectionStringBuilder mysql = new MySqlConnectionStringBuilder(
                "Server=db1;Port=3306;User=u;Password=p=1;Database=caf;MaxPoolSize=20");
        assertEquals("db1", mysql.getServer());
        assertEquals(3306, mysql.getPort());
        assertEquals("u", mysql.getUser());
        assertEquals("p=1", mysql.getPassword());
        assertEquals("caf", mysql.getDatabase());
        assertEquals(20, mysql.getPoolSize());
        // Neither timeout appears in the string, so 30 and 120 are the defaults.
        assertEquals(30, mysql.getConnectionTimeout());
        assertEquals(120, mysql.getCommandTimeout());

        // OracleConnectionStringBuilder takes the server from Data Source and the user from User
        // Id; the port defaults to 1521 and an absent pool size reads -1.
        OracleConnectionStringBuilder oracle = new OracleConnectionStringBuilder("Data Source=orcl;User Id=scott");
        assertEquals("orcl", oracle.getServer());
        assertEquals("scott", oracle.getUser());
        assertEquals(1521, oracle.getPort());
        assertEquals(-1, oracle.getPoolSize());

        // Key names match ignoring case, so "data source" works, and they may contain spaces, as
        // in Max Pool Size; with no port given the result is -1.
        SqlConnectionStringBuilder sql = new SqlConnectionStringBuilder("data source=s;Initial Catalog=c;Max Pool Size=5");
        assertEquals("s", sql.getServer());
        assertEquals("c", sql.getDatabase());
        assertEquals(5, sql.getPoolSize());
        assertEquals(-1, sql.getPort());

        // For DmConnectionStringBuilder, SCHEMA fills the database and the port defaults to 5236.
        DmConnectionStringBuilder dm = new DmConnectionStringBuilder("SCHEMA=s1;PoolSize=3");
        assertEquals("s1", dm.getDatabase());
        assertEquals(3, dm.getPoolSize());
        assertEquals(5236, dm.getPort());
    }
}
