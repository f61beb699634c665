/*
 * Checks the database-object utility on one in-memory table. A shared fixture builds a
 * three-column table with one index. The table is serialized to JSON and read back equal, then
 * diffed against an edited clone to get a change set. That change set is merged onto a fresh copy
 * deserialized from the same JSON. The second test feeds the diff three disallowed edits and
 * expects each to be refused with a runtime exception.
 */
package io.iec.edp.caf.databaseobject.common;

import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.DataType;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectIndex;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;
import io.iec.edp.caf.databaseobject.api.entity.DboTableChangeInfo;
import org.junit.jupiter.api.Test;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Database-object JSON, change sets and merge.
 */
class DatabaseObjectCommonUtilTest {
    /**
     * JUnit creates a new test-class instance for each test by default, so each test gets its own
     * utility object.
     */
    private final DatabaseObjectCommonUtil util = new DatabaseObjectCommonUtil();

    /**
     * Builds a new table on every call, so clones edited in one test never share objects with
     * another test's fixture.
     */
    private static DatabaseObjectTable table() {
        DatabaseObjectTable table = new DatabaseObjectTable("DboUtilTest", "测试表", false, false, false, false, "bo1", "t-1");
        table.addColumn("c-id", "ID", "主键", DataType.Varchar, 36, 0, 0, null, true, true, false, false);
        table.addColumn("c-name", "Name", "名称", DataType.Varchar, 100, 0, 0, null, false, false, true, true);
        table.addColumn("c-amount", "Amount", "金额", DataType.Decimal, 0, 18, 2, "0", false, false, true, false);
        DatabaseObjectIndex index = new DatabaseObjectIndex();
        index.setId("i-1");
        index.setCode("IDX_DboUtilTest");
        index.getColumns().add(table.getColumnById("c-amount").clone());
        table.getIndexes().add(index);
        return table;
    }

    @Test
    void jsonRoundTripChangeSetAndMerge() throws Exception {
        DatabaseObjectTable oldTable = table();
        String json = util.serialze(oldTable);
        // The object type is written as a number under the capitalised "Type" key, and a table
        // writes 0.
        assertTrue(json.contains("\"Type\":0"), json);
        AbstractDatabaseObject read = util.deserialze(json);
        // The round trip must give an object equal to the source by the table's own equals.
        assertEquals(oldTable, read);

        DatabaseObjectTable newTable = oldTable.clone();
        // Name widens from Varchar 100 to NVarchar 200, an allowed edit that must show up as the
        // single changed column.
        newTable.modifyColumn("c-name", "名称", DataType.NVarchar, 200, 0, 0, null, false, false, true, true);
        newTable.addColumn("c-memo", "Memo", "备注", DataType.Clob, 0, 0, 0, null, false, false, true, false);
        // The edited table is passed first and the original second.
        DboTableChangeInfo change = util.getDboTableChangeInfo(newTable, oldTable);
        assertEquals(Collections.singletonList("Memo"), change.getAddedColumn().stream().map(AbstractDatabaseObject::getCode).collect(java.util.stream.Collectors.toList()));
        assertEquals(Collections.singletonList("Name"), change.getChangedColumn().stream().map(AbstractDatabaseObject::getCode).collect(java.util.stream.Collectors.toList()));

        // The merge base is a fresh deserialization of the original JSON rather than oldTable
        // itself. The merged columns must equal the edited table's, so Memo is added and Name
        // takes its new type and length.
        DatabaseObjectTable merged = (DatabaseObjectTable) util.mergeDboIncrement(change, util.deserialze(json));
        assertEquals(newTable.getColumns(), merged.getColumns());
    }

    @Test
    void changeSetRejectsNarrowingAndCodeChanges() {
        DatabaseObjectTable oldTable = table();
        DatabaseObjectTable narrower = oldTable.clone();
        // Precision drops from 18 to 16 with the scale kept at 2, a narrowing the diff must
        // refuse.
        narrower.modifyColumn("c-amount", "金额", DataType.Decimal, 0, 16, 2, "0", false, false, true, false);
        assertThrows(RuntimeException.class, () -> util.getDboTableChangeInfo(narrower, oldTable));

        DatabaseObjectTable renamed = oldTable.clone();
        // The column keeps its id c-name but gets a new code, which the diff treats as a forbidden
        // change.
        renamed.getColumnById("c-name").setCode("Title");
        assertThrows(RuntimeException.class, () -> util.getDboTableChangeInfo(renamed, oldTable));

        DatabaseObjectTable notI18n = oldTable.clone();
        // Emptying the new table's multi-language column list is refused as well.
        notI18n.getMultiLanguageColumns().clear();
        assertThrows(RuntimeException.class, () -> util.getDboTableChangeInfo(notI18n, oldTable));
    }
}
