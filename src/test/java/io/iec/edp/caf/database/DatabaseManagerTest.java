/*
 * Opens a database context on the DatabaseManager singleton and gets its Database. Against a
 * temporary table it runs DDL, an insert with positional parameters and a query with named
 * parameters. It then ends the context and returns the Database. Repeated getDatabase calls inside
 * the context give the same object, and once returned the Database rejects further statements.
 */
package io.iec.edp.caf.database;

import io.iec.edp.caf.boot.CafBootApplication;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Plain JDBC on the current tenant's database through DatabaseManager / Database.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "caf-security.general.white-list=/api/runtime/sys/**")
class DatabaseManagerTest {
    @Test
    void contextDatabaseKeepsOneConnectionUntilReturned() throws Exception {
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.begin();
        assertTrue(manager.inContext());
        Database database = manager.getDatabase();
        // Identity, not equality: one Database per context.
        assertTrue(database == manager.getDatabase());

        // a temporary table lives on one connection: the statement and the template calls share it
        database.execute("create temp table d2_test (id int, name varchar(20))");
        // Positional ? parameters come from the list in order. One row is inserted.
        assertEquals(1, database.executeUpdate("insert into d2_test (id, name) values (?, ?)", Arrays.asList(1, "one")));
        Map<String, Object> params = new HashMap<>();
        params.put("id", 1);
        // Named :id parameters are filled from the map.
        assertEquals("one", database.queryForObject("select name from d2_test where id = :id", params, String.class));
        // Dropped explicitly before the Database is handed back.
        database.execute("drop table d2_test");

        manager.end();
        assertFalse(manager.inContext());
        // Ending the context alone does not release the Database. requiteDatabase hands it back,
        // after which execute throws IllegalArgumentException.
        manager.requiteDatabase(database);
        assertThrows(IllegalArgumentException.class, () -> database.execute("select 1"));
    }
}
