/*
 * Builds DatabaseObjectTable definitions in memory, stores them through the runtime service,
 * deploys them through the deploy service, and inspects the resulting PostgreSQL table through
 * JDBC metadata. The first case checks the created columns, primary key and unique constraint. It
 * then adds a column and an index to the stored definition and deploys again. The second case
 * lengthens a varchar column, which deploy applies, and shortens it, which deploy refuses while
 * leaving both the table and the stored definition at the longer length. Each case drops its table
 * and deletes its definition in finally.
 */
package io.iec.edp.caf.databaseobject;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.databaseobject.api.entity.DataType;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectIndex;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;
import io.iec.edp.caf.databaseobject.api.service.IDatabaseObjectDeployService;
import io.iec.edp.caf.databaseobject.api.service.IDatabaseObjectRtService;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Deploying a saved database object creates its table in PostgreSQL (columns, key, unique
 * constraint, index); deploying it again after a change adds the new column and index.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DboDeployManagerTest {
    @Autowired
    private IDatabaseObjectRtService rtService;
    @Autowired
    private IDatabaseObjectDeployService deployService;
    @Autowired
    private DataSource dataSource;

    @Test
    void deployCreatesThenAltersTable() throws Exception {
        // A random eight-hex-digit suffix makes the code unique per run. The metadata lookups are
        // case-sensitive, and the test expects the table under the lower-case code.
        String code = "DBOT" + UUID.randomUUID().toString().replace("-", "").substring(0, 8).toUpperCase();
        String table = code.toLowerCase();
        DatabaseObjectTable dbo = new DatabaseObjectTable(code, "deploy test", false, false, false, false, null);
        // ID, Code and Amount become the columns id, code and amount. The assertions below expect
        // id as the primary key and a unique constraint on code.
        dbo.addColumn(UUID.randomUUID().toString(), "ID", "id", DataType.Varchar, 36, 0, 0, null, true, true, false, false);
        dbo.addColumn(UUID.randomUUID().toString(), "Code", "code", DataType.Varchar, 50, 0, 0, null, true, false, false, false);
        dbo.addColumn(UUID.randomUUID().toString(), "Amount", "amount", DataType.Decimal, 0, 18, 2, "0", false, false, true, false);
        try {
            // Saved first so the definition can be loaded back by id. Deploy then works on the
            // copy read from storage, which also covers what save persisted.
            rtService.saveDatabaseObject(dbo);
            deployService.deployDatabaseObject(rtService.getDatabaseObject(dbo.getId()), null);

            try (Connection connection = dataSource.getConnection()) {
                DatabaseMetaData meta = connection.getMetaData();
                // Compared as a set, since column order is not checked.
                assertEquals(new HashSet<>(java.util.Arrays.asList("id", "code", "amount")), columns(meta, table));
                try (ResultSet pk = meta.getPrimaryKeys(null, null, table)) {
                    assertTrue(pk.next());
                    assertEquals("id", pk.getString("COLUMN_NAME"));
                    // The key constraint is named pk_ followed by the table name.
                    assertEquals("pk_" + table, pk.getString("PK_NAME"));
                }
                // getIndexInfo lists unique constraints among the indexes because PostgreSQL backs
                // each one with a unique index. This one is named uq_, the table name, then _code.
                assertTrue(indexes(meta, table).contains("uq_" + table + "_code"));
            }

            // The change is made on the definition reloaded from storage.
            DatabaseObjectTable changed = (DatabaseObjectTable) rtService.getDatabaseObject(dbo.getId());
            String memoId = UUID.randomUUID().toString();
            changed.addColumn(memoId, "Memo", "memo", DataType.Varchar, 100, 0, 0, null, false, false, true, false);
            DatabaseObjectIndex index = new DatabaseObjectIndex();
            index.setCode("IDX_" + code);
            index.setName("IDX_" + code);
            // The index refers to a clone of the new column, taken from the definition by its id.
            index.setColumns(Collections.singletonList(changed.getColumnById(memoId).clone()));
            changed.getIndexes().add(index);
            // Deploying over the existing table is expected to alter it in place, adding memo and
            // the index.
            deployService.deployDatabaseObject(changed, null);

            try (Connection connection = dataSource.getConnection()) {
                DatabaseMetaData meta = connection.getMetaData();
                assertTrue(columns(meta, table).contains("memo"));
                // The index code IDX_ plus the code is expected in lower case, as idx_ plus the
                // table name.
                assertTrue(indexes(meta, table).contains("idx_" + table));
            }
            // Three original columns plus memo, read from storage after the second deploy. The
            // changed definition was never passed to save, so deploy itself stored it.
            assertEquals(4, ((DatabaseObjectTable) rtService.getDatabaseObject(dbo.getId())).getColumns().size());
        } finally {
            // IF EXISTS lets clean-up run even when deploy failed before creating the table. The
            // definition is deleted afterwards.
            try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
                statement.execute("DROP TABLE IF EXISTS " + table);
            }
            rtService.deleteDatabaseObject(dbo.getId());
        }
    }

    @Test
    void columnChangeIsWidenedOrRejected() throws Exception {
        String code = "DBOW" + UUID.randomUUID().toString().replace("-", "").substring(0, 8).toUpperCase();
        String table = code.toLowerCase();
        DatabaseObjectTable dbo = new DatabaseObjectTable(code, "column change test", false, false, false, false, null);
        dbo.addColumn(UUID.randomUUID().toString(), "ID", "id", DataType.Varchar, 36, 0, 0, null, true, true, false, false);
        String nameId = UUID.randomUUID().toString();
        dbo.addColumn(nameId, "Name", "name", DataType.Varchar, 50, 0, 0, null, false, false, true, false);
        try {
            // Deployed without a prior save. The reload on the next line expects deploy to have
            // stored the definition.
            deployService.deployDatabaseObject(dbo, null);
            DatabaseObjectTable wider = (DatabaseObjectTable) rtService.getDatabaseObject(dbo.getId());
            // Name widened from 50 to 80.
            wider.getColumnById(nameId).setLength(80);
            deployService.deployDatabaseObject(wider, null);
            assertEquals(80, columnSize(table, "name"));

            DatabaseObjectTable narrower = (DatabaseObjectTable) rtService.getDatabaseObject(dbo.getId());
            narrower.getColumnById(nameId).setLength(20);
            // Shortening from 80 to 20 is refused with a runtime exception.
            assertThrows(RuntimeException.class, () -> deployService.deployDatabaseObject(narrower, null));
            assertEquals(80, columnSize(table, "name"));
            // The stored definition keeps 80 as well, so a refused deploy does not save the
            // rejected length.
            assertEquals(80, ((DatabaseObjectTable) rtService.getDatabaseObject(dbo.getId())).getColumnById(nameId).getLength());
        } finally {
            try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
                statement.execute("DROP TABLE IF EXISTS " + table);
            }
            rtService.deleteDatabaseObject(dbo.getId());
        }
    }

    /**
     * Reads COLUMN_SIZE, which JDBC reports as the declared length for character columns, on its
     * own connection. Fails if the column does not exist.
     */
    private int columnSize(String table, String column) throws Exception {
        try (Connection connection = dataSource.getConnection();
             ResultSet resultSet = connection.getMetaData().getColumns(null, null, table, column)) {
            assertTrue(resultSet.next());
            return resultSet.getInt("COLUMN_SIZE");
        }
    }

    /**
     * Collects every column name of the table, since a null column pattern matches all of them.
     */
    private static Set<String> columns(DatabaseMetaData meta, String table) throws Exception {
        Set<String> result = new HashSet<>();
        try (ResultSet resultSet = meta.getColumns(null, null, table, null)) {
            while (resultSet.next()) {
                result.add(resultSet.getString("COLUMN_NAME"));
            }
        }
        return result;
    }

    /**
     * Collects index names. The first false includes non-unique indexes along with unique ones,
     * and the second asks for exact rather than approximate data.
     */
    private static Set<String> indexes(DatabaseMetaData meta, String table) throws Exception {
        Set<String> result = new HashSet<>();
        try (ResultSet resultSet = meta.getIndexInfo(null, null, table, false, false)) {
            while (resultSet.next()) {
                result.add(resultSet.getString("INDEX_NAME"));
            }
        }
        return result;
    }
}
