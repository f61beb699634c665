/*
 * Tests static permission helpers inside a started application context: the PersistenceUtility
 * caches, the DataFetcher XML serialize and deserialize pair, grouping of assignment results by
 * Auresult.buildAuresultGroup, and the CommonFetcher SQL and column lookups. Each test builds its
 * inputs in memory and calls the helpers directly, without HTTP.
 */
package io.iec.edp.caf.permission.util;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.databaseobject.api.entity.DataType;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectColumn;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectView;
import io.iec.edp.caf.permission.api.data.assigntime.Auresult;
import io.iec.edp.caf.permission.api.data.assigntime.AuthorizationAssignmentGroup;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpBuildIn;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.Authorization;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthorizationOp;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.DataFetcher;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.DataOwnerTypeDef;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.FetcherType;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.HierarchicalInfo;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.HierarchicalType;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.RefObject;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.RuleType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Permission metadata cache, data-fetcher XML round trip, assignment result grouping and the
 * common fetcher helpers.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "caf-security.general.white-list=/api/runtime/sys/**")
class PermissionUtilTest {

    @Test
    void metadataCacheKeepsCopiesAndDropsRemovedEntries() {
        AuthorizationOp op = new AuthorizationOp();
        op.setId("op1");
        op.setName("Read");
        // The op is renamed after it is cached; reading back "Read" shows the cache holds a copy,
        // not the caller's object.
        PersistenceUtility.setAllAuthOpCache(new ArrayList<>(Collections.singletonList(op)));
        op.setName("changed");
        assertEquals("Read", PersistenceUtility.getAllAuthOpCache().get(0).getName());
        PersistenceUtility.removeAllAuthOpCahce();
        // After removal the getter returns null, not an empty list.
        assertNull(PersistenceUtility.getAllAuthOpCache());

        // A random id keeps this entry apart from others in the shared static cache.
        String id = UUID.randomUUID().toString();
        AuthField field = new AuthField();
        field.setId(id);
        PersistenceUtility.setAuthFieldCacheById(id, field);
        assertEquals(id, PersistenceUtility.getAuthFieldCacheById(id).getId());
        PersistenceUtility.removeAuthFieldCahceById(id);
        assertNull(PersistenceUtility.getAuthFieldCacheById(id));
    }

    @Test
    void dataFetcherXmlRoundTrip() {
        DataFetcher fetcher = new DataFetcher();
        fetcher.setDataSource("dbo1");
        fetcher.setDataSourceType("dbo");
        fetcher.setKey("ID");
        fetcher.setCodeRow("Code");
        fetcher.setType(FetcherType.DataRow);
        fetcher.setRuleType(RuleType.Tree);
        fetcher.setHierarchicalType(HierarchicalType.Parent);
        HierarchicalInfo info = new HierarchicalInfo();
        info.setPathField("Path");
        info.setPathLength(6);
        info.setParentField("ParentID");
        fetcher.setHierarchicalInfo(info);
        // The filter holds the characters < and &, which must be escaped in XML, so this checks
        // that the round trip restores them.
        fetcher.setFilter("Code < 'B' and Name like '%&%'");
        fetcher.setListElements(Arrays.asList("e1", "e2"));

        DataFetcher read = DataFetcher.deserializeAoDataFetcher(DataFetcher.serializeAoDataFetcher(fetcher));
        assertEquals("dbo1", read.getDataSource());
        assertEquals("Code", read.getCodeRow());
        assertEquals(FetcherType.DataRow, read.getType());
        assertEquals(RuleType.Tree, read.getRuleType());
        // Compared with the fetcher's own value instead of a constant.
        assertEquals(fetcher.getHierarchicalType(), read.getHierarchicalType());
        assertEquals("Path", read.getHierarchicalInfo().getPathField());
        assertEquals(6, read.getHierarchicalInfo().getPathLength());
        assertEquals("ParentID", read.getHierarchicalInfo().getParentField());
        assertEquals(fetcher.getFilter(), read.getFilter());
        assertEquals(Arrays.asList("e1", "e2"), read.getListElements());

        DataFetcher untyped = new DataFetcher();
        untyped.setDataSource("dbo1");
        // A fetcher whose type was never set reads back as FetcherType.None.
        assertEquals(FetcherType.None, DataFetcher.deserializeAoDataFetcher(DataFetcher.serializeAoDataFetcher(untyped)).getType());
    }

    /**
     * Every result shares auth field f1 and package p1; only group, operation, data and rule data
     * vary.
     */
    private Auresult result(String groupId, String opId, String data, String ruleData) {
        Auresult result = new Auresult();
        result.setAuthField("f1");
        result.setPackageId("p1");
        result.setGroupId(groupId);
        result.setAuthOpId(opId);
        result.setAoData(data);
        result.setRuleData(ruleData);
        return result;
    }

    @Test
    void resultsAreGroupedByGroupThenOperation() {
        AuthorizationOp read = new AuthorizationOp();
        // The results below carry opId "read" in lowercase, and the group is expected to pick up
        // this operation's name all the same.
        read.setOpId("READ");
        read.setName("Read");
        Authorization authorization = new Authorization();
        authorization.setAuthOps(Collections.singletonList(read));
        String rule = "{\"ruleItems\":[{\"id\":\"r1\",\"variable\":\"Code\",\"compare\":\"=\",\"value\":\"A\"}]}";
        // Three results: d1 (with a rule) and d3 in group g1, d2 in group g2.
        List<Auresult> results = Arrays.asList(result("g1", "read", "d1", rule), result("g2", "read", "d2", null),
                result("g1", "read", "d3", null));

        List<AuthorizationAssignmentGroup> groups = Auresult.buildAuresultGroup(results, "a1",
                Collections.singletonMap("a1", authorization));
        // Groups are sorted by id because the assertions do not rely on the returned order; g1
        // then comes first.
        groups.sort(Comparator.comparing(AuthorizationAssignmentGroup::getGroupId));
        assertEquals(2, groups.size());
        AuthorizationAssignmentGroup g1 = groups.get(0);
        assertEquals("p1", g1.getPackageId());
        assertEquals("Read", g1.getAuthOps().get(0).getName());
        // Data inside a group keeps the input order: d1, then d3.
        assertEquals(Arrays.asList("d1", "d3"), Arrays.asList(g1.getDatas().get(0).getData(), g1.getDatas().get(1).getData()));
        // g1's rule comes from d1's rule data; g2's only result has null rule data, so its rule
        // entity is null.
        assertEquals("Code", g1.getRuleEntity().getRuleItems().get(0).getVariable());
        assertNull(groups.get(1).getRuleEntity());
        // With an empty authorization id and an empty map no authorization is found, so every
        // group has no operations.
        assertTrue(Auresult.buildAuresultGroup(results, "", Collections.emptyMap()).stream().allMatch(g -> g.getAuthOps().isEmpty()));
    }

    @Test
    void commonFetcherHelpers() {
        // The owner id's single quote is doubled in the SQL literal: a'b becomes 'a''b'.
        assertEquals("select distinct packageid from gsppackageuser where ownerid='a''b'",
                CommonFetcher.getPkgFilter("a'b", DataOwnerTypeDef.User, null));
        DatabaseObjectTable table = new DatabaseObjectTable("T1", "t1", false, false, false, false, null);
        table.addColumn("c1", "Code", "Code name", DataType.Varchar, 36, 0, 0, null, false, false, true, false);
        // RefObject serves as an out parameter; the helper writes the column name into argvalue.
        RefObject<String> name = new RefObject<>("");
        // Column c1 is found by id, so its code is returned and its name written to the out
        // parameter.
        assertEquals("Code", CommonFetcher.getFieldCodeAndName(table, "c1", "missing", name));
        assertEquals("Code name", name.argvalue);
        // An unknown column id gives null.
        assertNull(CommonFetcher.getFieldCode(table, "nope", "missing"));
        DatabaseObjectView view = new DatabaseObjectView();
        DatabaseObjectColumn amount = new DatabaseObjectColumn();
        amount.setId("v1");
        amount.setCode("Amount");
        amount.setDataType(DataType.Decimal);
        view.getColumns().add(amount);
        RefObject<DataType> dataType = new RefObject<>(null);
        assertEquals("Amount", CommonFetcher.getFieldCodeAndDataType(view, "v1", "missing", dataType));
        assertEquals(DataType.Decimal, dataType.argvalue);

        AuthOpBuildIn op = new AuthOpBuildIn("op1", "a1", "Read", "read");
        // getCustomOp takes the built-in op's first argument as cuOpId and its second as
        // authorizationId.
        assertEquals("a1", CommonFetcher.getCustomOp(op).getAuthorizationId());
        assertEquals("op1", CommonFetcher.getCustomOp(op).getCuOpId());
    }
}
