package io.iec.edp.caf.securityentry.core;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.securityentry.api.data.SecurityEntry;
import io.iec.edp.caf.securityentry.api.manager.SecurityEntryService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Security entries over REST (save and read function and data-permission entries by their key).
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "caf-security.general.white-list=/api/runtime/sys/**")
class SecurityEntryRestTest {
    /**
     * All endpoints are POST: funcentry and authentry save, funcs and auths read by key.
     */
    private static final String ENTRIES = "/api/runtime/sys/v1.0/securityEntries";

    @Autowired
    private TestRestTemplate http;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private SecurityEntryService service;

    /**
     * "t" plus eight characters of a UUID, e.g. "t1a2b3c4d"; JUnit makes a new instance for each
     * test, so each test writes under its own extType.
     */
    private final String tag = "t" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void cleanUp() {
        // The child rows are found through their parent's id, so they have to be deleted before
        // the gspsecurityentry rows; in the other order they could no longer be found.
        for (String table : new String[]{"gspoperationentry", "gspauthfieldentry", "gspauthoperationentry"}) {
            jdbc.update("delete from " + table + " where entryid in (select id from gspsecurityentry where exttype = ?)", tag);
        }
        jdbc.update("delete from gspsecurityentry where exttype = ?", tag);
    }

    /**
     * extType and ex1 together are the key an entry is saved and read by.
     */
    private Map<String, Object> key(String ex1) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("extType", tag);
        entry.put("ex1", ex1);
        return entry;
    }

    /**
     * A function entry with a single action-to-operation relation.
     */
    private Map<String, Object> funcEntry(String ex1, String actionId, String operationId) {
        Map<String, Object> entry = key(ex1);
        Map<String, Object> op = new HashMap<>();
        op.put("actionId", actionId);
        op.put("operationId", operationId);
        entry.put("opRelations", Collections.singletonList(op));
        return entry;
    }

    /**
     * The JSON reply comes back as untyped maps, so the nested lists are cast without a check.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(Map<String, Object> entry, String name) {
        return (List<Map<String, Object>>) entry.get(name);
    }

    @Test
    void entryWithoutExtTypeIsNotSaved() {
        // ex1 is set to the tag so the count below looks only at rows this test could have
        // written.
        Map<String, Object> entry = funcEntry(tag, "view", tag + "op");
        entry.remove("extType");
        assertNotEquals(204, http.postForEntity(ENTRIES + "/funcentry", entry, Void.class).getStatusCodeValue());
        assertEquals(0, jdbc.queryForObject("select count(*) from gspsecurityentry where ex1 = ?", Integer.class, tag));
    }

    @Test
    @SuppressWarnings("unchecked")
    void securityEntriesOverRest() {
        assertEquals(204, http.postForEntity(ENTRIES + "/funcentry", funcEntry("a", "view", tag + "op1"), Void.class)
                .getStatusCodeValue());
        Map<String, Object> a = http.postForObject(ENTRIES + "/funcs", key("a"), Map.class);
        // Function entries are read back with authType 1, data-permission entries with 0.
        assertEquals(1, a.get("authType"));
        assertEquals(tag + "op1", list(a, "opRelations").get(0).get("operationId"));

        // a second entry added after the operation rows were read once is read back with its own rows
        http.postForEntity(ENTRIES + "/funcentry", funcEntry("b", "view", tag + "op2"), Void.class);
        Map<String, Object> b = http.postForObject(ENTRIES + "/funcs", key("b"), Map.class);
        assertEquals(tag + "op2", list(b, "opRelations").get(0).get("operationId"));

        // saving under an existing key replaces its operation rows
        http.postForEntity(ENTRIES + "/funcentry", funcEntry("a", "edit", tag + "op3"), Void.class);
        a = http.postForObject(ENTRIES + "/funcs", key("a"), Map.class);
        // One row instead of two shows that the second save replaced the first relation rather
        // than adding to it.
        assertEquals(1, list(a, "opRelations").size());
        assertEquals(tag + "op3", list(a, "opRelations").get(0).get("operationId"));
        SecurityEntry probe = new SecurityEntry();
        probe.setExtType(tag);
        probe.setEx1("a");
        // The service looks up the operation id for the key and action id, here the action saved
        // last.
        assertEquals(tag + "op3", service.getFuncOperation(probe, "edit"));

        // a data-permission entry under the same key is a separate entry with its fields and their operations
        Map<String, Object> auth = key("a");
        Map<String, Object> field = new HashMap<>();
        field.put("fieldId", "f1");
        field.put("authFieldId", tag + "af");
        field.put("authObjId", tag + "ao");
        Map<String, Object> authOp = new HashMap<>();
        authOp.put("actionId", "view");
        authOp.put("operationId", tag + "aop");
        field.put("authOpRelations", Collections.singletonList(authOp));
        auth.put("authFields", Collections.singletonList(field));
        http.postForEntity(ENTRIES + "/authentry", auth, Void.class);

        Map<String, Object> read = http.postForObject(ENTRIES + "/auths", key("a"), Map.class);
        assertEquals(0, read.get("authType"));
        Map<String, Object> readField = list(read, "authFields").get(0);
        assertEquals("f1", readField.get("fieldId"));
        assertEquals(tag + "aop", list(readField, "authOpRelations").get(0).get("operationId"));
        // Only the field whose relations include the asked-for action is returned, so an action
        // with no relation gives an empty list.
        assertEquals(1, service.getAuthFieldEntry(probe, "view").size());
        assertEquals(0, service.getAuthFieldEntry(probe, "none").size());

        // For a key nothing was saved under, the response has no body, which reads as null.
        assertNull(http.postForObject(ENTRIES + "/funcs", key("c"), Map.class));
    }
}
