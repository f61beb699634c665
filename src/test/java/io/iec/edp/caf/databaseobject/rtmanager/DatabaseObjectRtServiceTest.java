/*
 * Starts the whole program on a random port, with the runtime system API white-listed in security.
 * It exercises database objects over HTTP and through the injected runtime service. Objects are
 * always saved through the service and then read back through REST or the service. Each test
 * instance has a random tag, so the codes it creates (tag plus a or b) cannot clash with other
 * runs. The clean-up after each test deletes whichever of those two ids still exists.
 */
package io.iec.edp.caf.databaseobject.rtmanager;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.databaseobject.api.entity.AbstractDatabaseObject;
import io.iec.edp.caf.databaseobject.api.entity.DBOTableNameRule;
import io.iec.edp.caf.databaseobject.api.entity.DataType;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;
import io.iec.edp.caf.databaseobject.api.entity.DimensionStrategyWithOrder;
import io.iec.edp.caf.databaseobject.api.service.IDatabaseObjectRtService;
import io.iec.edp.caf.dimension.api.entity.DimensionEntity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Database objects over REST /api/runtime/sys/v1.0/database-objects and as a Java API.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "caf-security.general.white-list=/api/runtime/sys/**")
class DatabaseObjectRtServiceTest {
    /**
     * Base path of the REST resource. A single object is addressed by appending its id, and cache
     * clearing lives under /cache/clear.
     */
    private static final String DBOS = "/api/runtime/sys/v1.0/database-objects";

    @Autowired
    private TestRestTemplate http;
    @Autowired
    private IDatabaseObjectRtService service;

    /**
     * "T" followed by the first eight hex digits of a random UUID with the dashes removed. JUnit
     * makes a new instance per test, so every test has its own tag.
     */
    private final String tag = "T" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);

    @AfterEach
    void cleanUp() {
        // Only the two suffixes the tests use are checked. Existence is tested first because a
        // test may already have deleted its object.
        for (String suffix : new String[]{"a", "b"}) {
            if (service.isExistDatabaseObject(tag + suffix)) {
                service.deleteDatabaseObject(tag + suffix);
            }
        }
    }

    private DatabaseObjectTable table(String suffix) {
        // The first argument is the code and the last the id; both start as tag plus the suffix,
        // so lookups by id find the object even after its code changes.
        DatabaseObjectTable table = new DatabaseObjectTable(tag + suffix, "测试表", false, false, false, false, "bo-" + tag, tag + suffix);
        table.addColumn(tag + "c1", "ID", "主键", DataType.Varchar, 36, 0, 0, null, true, true, false, false);
        // Name is the multi-language column whose per-language column names are checked later.
        table.addColumn(tag + "c2", "Name", "名称", DataType.Varchar, 100, 0, 0, null, false, false, true, true);
        return table;
    }

    @Test
    void restListGetAndCacheClear() {
        service.saveDatabaseObject(table("a"));

        // Looks the object up by id. The REST JSON uses lower-case keys ("code", "type"), unlike
        // the utility serializer, which writes "Type".
        ResponseEntity<String> one = http.getForEntity(DBOS + "/" + tag + "a", String.class);
        assertEquals(200, one.getStatusCodeValue(), one.getBody());
        assertTrue(one.getBody().contains("\"code\":\"" + tag + "a\""), one.getBody());
        assertTrue(one.getBody().contains("\"type\":0"), one.getBody());

        ResponseEntity<String> list = http.getForEntity(DBOS, String.class);
        assertEquals(200, list.getStatusCodeValue(), list.getBody());
        assertTrue(list.getBody().contains(tag + "a"), list.getBody());

        // Both cache endpoints answer 204. The ids variant takes a comma-separated body and
        // accepts the id tag plus b, which was never saved.
        assertEquals(204, http.postForEntity(DBOS + "/cache/clear", null, String.class).getStatusCodeValue());
        assertEquals(204, http.postForEntity(DBOS + "/cache/clear/ids", tag + "a," + tag + "b", String.class).getStatusCodeValue());
    }

    @Test
    void saveUpdatesChangedCode() {
        service.saveDatabaseObject(table("a"));
        // This object has the same id as the saved one but a new code. The second save updates the
        // stored object, so a lookup by the old id returns the new code.
        DatabaseObjectTable renamed = table("a");
        renamed.setCode(tag + "b");
        service.saveDatabaseObject(renamed);
        assertEquals(tag + "b", service.getDatabaseObject(tag + "a").getCode());
    }

    @Test
    void javaApiSaveNamesAndDelete() {
        DatabaseObjectTable table = table("a");
        // A naming rule with one dimension strategy. The dimension's code FIYear is the key that
        // the later dimension-value maps must use.
        DBOTableNameRule rule = new DBOTableNameRule();
        rule.setId("FIYear");
        rule.setCode("FIYear");
        DimensionEntity dimension = new DimensionEntity();
        dimension.setId("FIYear");
        dimension.setCode("FIYear");
        DimensionStrategyWithOrder strategy = new DimensionStrategyWithOrder();
        strategy.setOrder(1);
        strategy.setDimensionEntity(dimension);
        rule.setDimensionStrategyWithOrder(new ArrayList<>(Collections.singletonList(strategy)));
        table.setDboTableNameRule(rule);
        service.saveDatabaseObject(table);

        // the code of a saved object belongs to its id
        DatabaseObjectTable sameCode = table("b");
        // Code tag plus a is already held by the object whose id is tag plus a, so saving it under
        // id tag plus b is refused.
        sameCode.setCode(tag + "a");
        assertThrows(RuntimeException.class, () -> service.saveDatabaseObject(sameCode));

        // The table name is the code with the dimension value appended directly, with no
        // separator.
        assertEquals(tag + "a2024", service.getTableNameWithDimensionValue(tag + "a", Collections.singletonMap("FIYear", "2024")));
        Map<String, List<String>> years = new HashMap<>();
        years.put("FIYear", Arrays.asList("2023", "2024"));
        // Given a list of values, one name comes back per value, in the list's order.
        assertEquals(Arrays.asList(tag + "a2023", tag + "a2024"), service.getTableNamesWithDimensionValues(tag + "a", years));
        assertEquals(Collections.singletonList("FIYear"), service.getDimensionListByDboId(tag + "a").stream().map(DimensionEntity::getCode).collect(java.util.stream.Collectors.toList()));
        // ID keeps its code, while the multi-language Name column expands into one column per
        // language suffix, starting with Name_CHS.
        assertEquals(Arrays.asList("ID", "Name_CHS", "Name_EN", "Name_CHT", "Name_ES", "Name_PT"), service.getTableColumnNamesByCode(tag + "a"));
        // Asked by column id, the i18n lookup returns only the Name_CHS variant of the Name
        // column.
        assertEquals(Collections.singletonList("Name_CHS"), service.getColumnCodeWithI18n(tag + "a", Collections.singletonList(tag + "c2")));
        // The existence check looks for tables by name: the system table GSPDatabaseObject is
        // found, while saving the object alone created no table under its code.
        assertTrue(service.isTablesExist(Collections.singletonList("GSPDatabaseObject")).get("GSPDatabaseObject"));
        assertFalse(service.isTablesExist(Collections.singletonList(tag + "a")).get(tag + "a"));

        AbstractDatabaseObject cached = service.getDatabaseObject(tag + "a");
        assertEquals(tag + "a", cached.getCode());
        service.deleteDatabaseObject(tag + "a");
        // After deletion, getDatabaseObject returns null for the id rather than the object read
        // just before.
        assertNull(service.getDatabaseObject(tag + "a"));
    }
}
