/*
 * Exercises the business-object service over REST and in process against the program's database.
 * Each test instance draws an eight-character random tag that prefixes every id, code and name.
 * cleanUp removes the three tagged rows through the repository after each test. The first test
 * builds an app, su, bo chain under "root" over HTTP; the second calls the service directly and
 * expects refusals.
 */
package io.iec.edp.caf.businessobject.manager;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.businessobject.api.entity.BusinessObjectEntity;
import io.iec.edp.caf.businessobject.api.service.BusinessObjectService;
import io.iec.edp.caf.businessobject.manager.repository.GspBusinessObjectRepository;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Business objects over REST (CRUD, tree, dev basic info) and in process.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "caf-security.general.white-list=/api/dev/main/**")
class BusinessObjectRestTest {
    private static final String BOS = "/api/dev/main/v1.0/business-objects";

    @Autowired
    private TestRestTemplate http;
    @Autowired
    private BusinessObjectService service;
    @Autowired
    private GspBusinessObjectRepository repository;

    /**
     * Random per instance so rows of other runs sharing the database never collide; JUnit makes a
     * new instance, and so a new tag, for each test.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void cleanUp() {
        // Leaves first: the bo goes before its su and the su before its app; ifPresent skips rows
        // that a failed test never created.
        for (String id : new String[]{"bo", "su", "app"}) {
            repository.findById(tag + id).ifPresent(repository::delete);
        }
    }

    /**
     * id and code are both the tag plus id, so parent ids passed in must be tag-prefixed too,
     * except "root".
     */
    private BusinessObjectEntity bo(String id, String parentId, int layer, String isDetail) {
        BusinessObjectEntity entity = new BusinessObjectEntity();
        entity.setId(tag + id);
        entity.setCode(tag + id);
        entity.setName("name-" + tag + id);
        entity.setParentId(parentId);
        entity.setLayer(layer);
        entity.setSortOrder(1);
        entity.setIsDetail(isDetail);
        entity.setSysInit("0");
        return entity;
    }

    @Test
    @SuppressWarnings("unchecked")
    void businessObjectsOverRest() {
        // A successful create answers 204 with no body.
        assertEquals(204, http.postForEntity(BOS, bo("app", "root", 2, "0"), Void.class).getStatusCodeValue());
        http.postForEntity(BOS, bo("su", tag + "app", 3, "0"), Void.class);
        http.postForEntity(BOS, bo("bo", tag + "su", 4, "1"), Void.class);

        BusinessObjectEntity changed = bo("bo", tag + "su", 4, "1");
        changed.setName("renamed-" + tag);
        http.put(BOS, changed);
        assertEquals("renamed-" + tag, http.getForObject(BOS + "/" + tag + "bo", Map.class).get("name"));
        // With sysInit null the update still succeeds and the stored "0" stays, as the checks
        // below show.
        changed.setSysInit(null);
        changed.setName("again-" + tag);
        http.put(BOS, changed);
        assertEquals("again-" + tag, service.getBusinessObject(tag + "bo").getName(), "update without sysInit");
        assertEquals("0", service.getBusinessObject(tag + "bo").getSysInit());

        List<Map<String, Object>> list = http.getForObject(BOS, List.class);
        assertTrue(list.stream().anyMatch(m -> (tag + "su").equals(m.get("id"))));

        Map<String, Object> info = http.getForObject("/api/dev/main/v1.0/dev-basic-boinfos/" + tag + "bo", Map.class);
        // A fixed prefix is followed by the codes from app down to bo joined by dots; with tag
        // 1a2b3c4d it ends in 1a2b3c4dapp.1a2b3c4dsu.1a2b3c4dbo.
        assertEquals(String.format("Inspur.GS.%1$sapp.%1$ssu.%1$sbo", tag), info.get("boNameSpace"));

        Map<String, Object> tree = http.getForObject("/api/dev/main/v1.0/business-object-trees", Map.class);
        // The tree is rooted at "root" with apps as its children; every entry is a map with node
        // and children keys.
        assertEquals("root", ((Map<String, Object>) tree.get("node")).get("id"));
        List<Map<String, Object>> apps = (List<Map<String, Object>>) tree.get("children");
        Map<String, Object> app = apps.stream().filter(c -> (tag + "app").equals(((Map<String, Object>) c.get("node")).get("id")))
                .findFirst().orElseThrow();
        // The su is the only child created under the app, so it must come first.
        assertEquals(tag + "su", ((Map<String, Object>) ((List<Map<String, Object>>) app.get("children")).get(0).get("node")).get("id"));

        assertTrue(service.getBusinessObjectList().stream().map(BusinessObjectEntity::getId).collect(Collectors.toList())
                .contains(tag + "bo"));

        // The su still has the bo under it here; this delete ends in an error status, and the bo
        // is deleted separately afterwards.
        ResponseEntity<String> refused = http.exchange(BOS + "/" + tag + "su", HttpMethod.DELETE, HttpEntity.EMPTY, String.class);
        assertTrue(refused.getStatusCode().isError());
        http.delete(BOS + "/" + tag + "bo");
        assertFalse(repository.existsById(tag + "bo"));
    }

    @Test
    void createAndUpdateRefuseTakenKeysMissingParentsAndFixedFields() {
        service.createBusinessObject(bo("app", "root", 2, "0"));
        // The same id a second time.
        assertThrows(RuntimeException.class, () -> service.createBusinessObject(bo("app", "root", 2, "0")));
        // A parent id that doesn't exist.
        assertThrows(RuntimeException.class, () -> service.createBusinessObject(bo("su", "no-such-parent", 3, "0")));
        // A new id under root, but with the name of the existing app beside it.
        BusinessObjectEntity sameName = bo("su", "root", 2, "0");
        sameName.setName("name-" + tag + "app");
        assertThrows(RuntimeException.class, () -> service.createBusinessObject(sameName));

        // The same app with itself as its parent.
        BusinessObjectEntity moved = bo("app", tag + "app", 2, "0");
        assertThrows(RuntimeException.class, () -> service.updateBusinessObject(moved));
        // The same app with sysInit changed from 0 to 1.
        BusinessObjectEntity preset = bo("app", "root", 2, "0");
        preset.setSysInit("1");
        assertThrows(RuntimeException.class, () -> service.updateBusinessObject(preset));
        // The root node itself can't be deleted.
        assertThrows(RuntimeException.class, () -> service.deleteBusinessObject("root"));
        // The refused update left the stored sysInit unchanged.
        assertEquals("0", service.getBusinessObject(tag + "app").getSysInit());
    }
}
