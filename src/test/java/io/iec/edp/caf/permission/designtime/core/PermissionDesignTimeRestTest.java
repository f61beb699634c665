/*
 * Tests the permission design-time REST endpoints on a running application at a random port,
 * checking each result through the API and also straight in the database with JdbcTemplate and
 * JDBC metadata. Every id a test writes starts with a per-instance random tag, so cleanUp can
 * delete this run's rows by prefix, drop the result table made for it and empty the static
 * PersistenceUtility caches. One test calls the operation-tree builder over RPC instead of HTTP.
 * Small helpers build request bodies from key/value pairs, fetch lists as raw maps and pick an
 * entry by id.
 */
package io.iec.edp.caf.permission.designtime.core;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.permission.api.data.designtime.Permission.Operation;
import io.iec.edp.caf.permission.api.manager.designtime.FuncOperationManager;
import io.iec.edp.caf.permission.util.PersistenceUtility;
import io.iec.edp.caf.rpc.api.service.RpcClient;
import io.iec.edp.caf.rpc.api.support.Type;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The permission design-time model over REST and RPC (function operations, auth fields, logic objects
 * with their result tables, data operations, authorizations, re-assign configuration, navigation).
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "caf-security.general.white-list=/api/runtime/sys/**")
class PermissionDesignTimeRestTest {
    /**
     * BASE lies under the path pattern white-listed in the test properties, so the tests send no
     * credentials.
     */
    private static final String BASE = "/api/runtime/sys/v1.0/";

    @Autowired
    private TestRestTemplate http;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private DataSource dataSource;
    @Autowired
    private RpcClient rpcClient;

    /**
     * "t" plus the first eight hex digits of a random UUID, e.g. "t1a2b3c4d"; UUID.toString gives
     * lowercase hex, so the tag also works inside the table name gspauresult plus tag.
     */
    private final String tag = "t" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);

    @BeforeEach
    void clearCaches() {
        // A GET on the authorizations cache path runs before each test; the body is discarded and
        // only the call matters.
        http.getForObject(BASE + "authorizations/cache", String.class);
    }

    @AfterEach
    void cleanUp() {
        // Rows are removed by id prefix, so only ids starting with this instance's tag are
        // touched.
        for (String table : new String[]{"gspoperation", "gspauthfield", "gspauthlogicobj", "gspauthorization", "gspauthoperation",
                "gspauthnav", "gspreassign", "gspauthorizationop", "gspauthentry", "gspauthpermission", "gspauthopmap"}) {
            jdbc.update("delete from " + table + " where id like ?", tag + "%");
        }
        // The function tests link operations to a function whose id is the bare tag, hence the
        // exact match here.
        jdbc.update("delete from gspfunctionoprelation where functionid = ?", tag);
        // Result tables are registered as database objects whose id is "GSPAuresult" followed by
        // the tag, the same form the logic-object test uses.
        jdbc.update("delete from gspdatabaseobject where id like ?", "GSPAuresult" + tag + "%");
        jdbc.update("delete from cafi18ncolumnvalue where entityid like ?", tag + "%");
        jdbc.execute("drop table if exists gspauresult" + tag);
        // The caches are static and outlive a test, so they are emptied to stop entries for the
        // deleted rows from reaching the next test.
        PersistenceUtility.removeAllAuthFieldCahce();
        PersistenceUtility.removeAllAuthLogicCahce();
        PersistenceUtility.removeAllAuthObjCahce();
    }

    /**
     * Pairs alternate key, value: map("id", "x", "type", 0) gives {id=x, type=0}; an odd count
     * fails with ArrayIndexOutOfBoundsException on the last key, and a non-String key with
     * ClassCastException.
     */
    private Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String path) {
        // Fetched with the raw List type, so each JSON object arrives as a map; the cast to maps
        // is unchecked.
        return http.getForObject(BASE + path, List.class);
    }

    private Map<String, Object> find(List<Map<String, Object>> list, String id) {
        // Returns null when no entry has the id, which the deletion checks rely on via assertNull.
        return list.stream().filter(m -> id.equals(m.get("id"))).findFirst().orElse(null);
    }

    @Test
    @SuppressWarnings("unchecked")
    void functionOperations() {
        // The group (type 0) is added first so the operation can name it as its parent.
        http.postForEntity(BASE + "funcOperations", map("id", tag + "g", "code", tag + "g", "name", "group", "type", 0), String.class);
        ResponseEntity<String> added = http.postForEntity(BASE + "funcOperations",
                map("id", tag + "op", "code", tag + "op", "name", "op", "type", 1, "parentId", tag + "g"), String.class);
        assertEquals(200, added.getStatusCodeValue(), added.getBody());
        // A new id reusing the operation's code must be rejected with an error status.
        assertTrue(http.postForEntity(BASE + "funcOperations", map("id", tag + "x", "code", tag + "op"), String.class)
                .getStatusCode().isError());

        assertEquals("op", http.getForObject(BASE + "funcOperations/" + tag + "op", Map.class).get("name"));
        Map<String, Object> group = find(list("funcOperations"), tag + "g");
        // The list nests operations under their group, so the operation appears as the group's
        // first child.
        assertEquals(tag + "op", ((List<Map<String, Object>>) group.get("children")).get(0).get("id"));

        // The second PUT below checks that a PUT replaces the function's links instead of adding
        // to them.
        http.put(BASE + "funcOperations/func/" + tag, Collections.singletonList(tag + "op"));
        assertEquals(tag + "op", list("funcOperations/func/" + tag).get(0).get("id"));
        http.put(BASE + "funcOperations/func/" + tag, Collections.singletonList(tag + "g"));
        List<Map<String, Object>> relinked = list("funcOperations/func/" + tag);
        assertEquals(1, relinked.size(), "the old links are replaced");
        assertEquals(tag + "g", relinked.get(0).get("id"));

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("opId", tag + "op");
        // The generic Type carries List with Operation as its element type so the RPC result is
        // typed; the tree holds the operation together with its parent group.
        List<Operation> tree = rpcClient.invoke(new Type<>(List.class, new java.lang.reflect.Type[]{Operation.class}),
                FuncOperationManager.class.getName() + ".buildOperationTree", "Sys", params, null);
        // Ids are sorted so the assertion does not depend on the order the tree is returned in.
        assertEquals(List.of(tag + "g", tag + "op"), tree.stream().map(Operation::getId).sorted().collect(Collectors.toList()));

        http.delete(BASE + "funcOperations/" + tag + "op");
        assertEquals(0, jdbc.queryForObject("select count(*) from gspoperation where id = ?", Integer.class, tag + "op"));
        // The deleted operation is linked again together with the group, and only the group is
        // expected back.
        http.put(BASE + "funcOperations/func/" + tag, Arrays.asList(tag + "op", tag + "g"));
        assertEquals(tag + "g", list("funcOperations/func/" + tag).get(0).get("id"), "a removed operation is left out");
    }

    @Test
    @SuppressWarnings("unchecked")
    void authFieldsWithPerLanguageNames() throws Exception {
        // The filter holds a quoted literal, which must survive storage unchanged.
        Map<String, Object> fetcher = map("dataSource", "dbo1", "dataSourceType", "dbo", "key", "ID", "codeRow", "Code",
                "nameRow", "Name", "type", 1, "ruleType", 0, "filter", "Code like 'A%'");
        Map<String, Object> field = map("id", tag + "f", "code", tag, "name", "field", "type", 1, "aoFetcherType", 1, "isYear", false,
                "nameLanguage", map("zh-CHS", "字段", "en", "field-en"), "dataFetcher", fetcher);
        ResponseEntity<String> added = http.postForEntity(BASE + "authfields", field, String.class);
        assertEquals(200, added.getStatusCodeValue(), added.getBody());

        Map<String, Object> read = find(list("authfields"), tag + "f");
        assertEquals(map("zh-CHS", "字段", "en", "field-en"), read.get("nameLanguage"));
        // The partition table is derived from the field's code: with code equal to tag t1a2b3c4d
        // it is GSPAuresultt1a2b3c4d.
        assertEquals("GSPAuresult" + tag, read.get("partitionTable"));
        Map<String, Object> readFetcher = (Map<String, Object>) read.get("dataFetcher");
        assertEquals("Code", readFetcher.get("codeRow"));
        assertEquals("Code like 'A%'", readFetcher.get("filter"));
        // adding the field made its logic object and deployed the result table
        assertTrue(tableExists("gspauresult" + tag));

        http.delete(BASE + "authfields/" + tag + "f");
        assertNull(find(list("authfields"), tag + "f"));
    }

    @Test
    void authLogicObjectsDeployTheirResultTable() throws Exception {
        // The logic object's id has the same form as an auth field's partition table name.
        String id = "GSPAuresult" + tag;
        ResponseEntity<String> added = http.postForEntity(BASE + "authlogics",
                map("id", id, "code", id, "name", "logic", "isYear", false), String.class);
        assertEquals(200, added.getStatusCodeValue(), added.getBody());
        // The metadata lookup uses the lowercase name.
        assertTrue(tableExists("gspauresult" + tag));
        assertTrue(columns("gspauresult" + tag).containsAll(Arrays.asList("packageid", "authorizationid", "aodata", "ruledata")));
        // assertFalse of noneMatch asserts that the new logic object is in the list.
        assertFalse(list("authlogics").stream().noneMatch(m -> id.equals(m.get("id"))));
        // Added with isYear false, so it must not show in the year list.
        assertEquals(0, list("authlogics/year").stream().filter(m -> id.equals(m.get("id"))).count());

        http.delete(BASE + "authlogics/" + id);
        assertEquals(0, jdbc.queryForObject("select count(*) from gspdatabaseobject where id = ?", Integer.class, id));
    }

    @Test
    void authOperations() {
        // Inserted directly, bypassing the API, so only the read path is tested.
        jdbc.update("insert into gspauthoperation (id, code, name) values (?, ?, ?)", tag + "read", "read", "Read");
        assertEquals("Read", find(list("authops"), tag + "read").get("name"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void authorizationsWithOperationsEntriesAndPermissions() {
        // The auth field is inserted directly so the entry in the posted authorization can refer
        // to it.
        jdbc.update("insert into gspauthfield (id, code, name, type, isglobal, isparentsu, state) values (?, ?, 'f', 1, false, false, '1')",
                tag + "f", tag + "f");
        Map<String, Object> op = map("id", tag + "ao", "opId", tag + "read", "code", "read", "name", "Read");
        Map<String, Object> entry = map("id", tag + "e", "authField", tag + "f", "state", "1",
                "authOps", Collections.singletonList(map("id", tag + "read", "name", "Read", "code", "read")));
        Map<String, Object> authorization = map("id", tag + "a", "code", tag + "a", "name", "auth",
                "authOps", Collections.singletonList(op), "authEntry", Collections.singletonList(entry));
        ResponseEntity<String> added = http.postForEntity(BASE + "authorizations", authorization, String.class);
        assertEquals(200, added.getStatusCodeValue(), added.getBody());

        Map<String, Object> read = http.getForObject(BASE + "authorizations/id/" + tag + "a", Map.class);
        assertEquals("auth", read.get("name"));
        // No type was posted; the stored authorization reads back with type "1".
        assertEquals("1", read.get("type"));
        assertEquals(tag + "f", ((List<Map<String, Object>>) read.get("authEntry")).get(0).get("authField"));
        assertTrue(find(list("authorizations"), tag + "a") != null);
        List<Map<String, Object>> entries = list("authorizations/" + tag + "a/authfields");
        assertEquals(tag + "f", entries.get(0).get("authField"));
        // Saving the authorization created exactly one permission row for it.
        assertEquals(1, jdbc.queryForObject("select count(*) from gspauthpermission where authorizationid = ?", Integer.class, tag + "a"));

        http.delete(BASE + "authorizations/" + tag + "a");
        // Deleting the authorization also removed its entries.
        assertEquals(0, jdbc.queryForObject("select count(*) from gspauthentry where authorizationid = ?", Integer.class, tag + "a"));

        // This second field is global (isglobal true), and it is read through the GlobalId path.
        jdbc.update("insert into gspauthfield (id, code, name, type, isglobal, isparentsu, state) values (?, ?, 'g', 1, true, false, '1')",
                tag + "fg", tag + "fg");
        Map<String, Object> global = find(list("authorizations/GlobalId/authfields"), tag + "fg");
        assertEquals("GlobalId", ((List<Map<String, Object>>) global.get("authOps")).get(0).get("id"));
        // cleanUp deletes permission rows only by id prefix, so rows keyed to this authorization
        // are removed here by authorizationid.
        jdbc.update("delete from gspauthpermission where authorizationid = ?", tag + "a");
    }

    @Test
    void reassigns() {
        jdbc.update("insert into gspauthfield (id, code, name, type, isglobal, isparentsu, state, displaytree) values (?, ?, 'f', 1, false, false, '1', true)",
                tag + "f", tag + "f");
        jdbc.update("insert into gspauthorization (id, code, name, type) values (?, ?, 'auth', '1')", tag + "a", tag + "a");
        jdbc.update("insert into gspreassign (id, authorizationid, authfieldid, type) values (?, ?, ?, '0')", tag + "r", tag + "a", tag + "f");
        // The reassign row carries only ids; the name and displayTree come from the joined
        // authorization and field rows.
        Map<String, Object> read = find(list("reassigns"), tag + "r");
        assertEquals("auth", read.get("authorizationName"));
        assertEquals(true, read.get("displayTree"));
    }

    @Test
    void authNavigation() {
        // Rows are inserted with sortorder opposite to insertion order, so the order check below
        // shows sorting by sortorder.
        jdbc.update("insert into gspauthnav (id, code, name, sortorder) values (?, 'b', 'B', 2), (?, 'a', 'A', 1)", tag + "b", tag + "a");
        List<Map<String, Object>> navs = list("authnavs");
        assertTrue(navs.indexOf(find(navs, tag + "a")) < navs.indexOf(find(navs, tag + "b")));
    }

    /**
     * getTables takes the name as a pattern with null catalog and schema; any matching row counts
     * as existing.
     */
    private boolean tableExists(String table) throws Exception {
        try (Connection connection = dataSource.getConnection();
             ResultSet rs = connection.getMetaData().getTables(null, null, table, null)) {
            return rs.next();
        }
    }

    /**
     * Collects COLUMN_NAME for each column of the table; a missing table gives an empty list.
     */
    private List<String> columns(String table) throws Exception {
        List<String> names = new java.util.ArrayList<>();
        try (Connection connection = dataSource.getConnection();
             ResultSet rs = connection.getMetaData().getColumns(null, null, table, null)) {
            while (rs.next()) {
                names.add(rs.getString("COLUMN_NAME"));
            }
        }
        return names;
    }
}
