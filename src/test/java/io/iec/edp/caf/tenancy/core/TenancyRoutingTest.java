/*
 * Registers a tenant through ITenancySycnService with a freshly created PostgreSQL database, then
 * checks the tenant row, its single app instance and its "sys" mapping to the new connection. Next
 * it sets a tenant user's session and the "sys" SU on the thread and checks that a new
 * EntityManager connects to the tenant database, and to the master database again once both are
 * cleared. All rows it adds and the database itself are removed in a finally block. A second test
 * checks that DbConnectionManager returns a connection's new URL after an update.
 */
package io.iec.edp.caf.tenancy.core;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.core.session.CafSession;
import io.iec.edp.caf.core.session.ICafSessionService;
import io.iec.edp.caf.core.session.SessionType;
import io.iec.edp.caf.core.session.core.CAFSessionThreadHolder;
import io.iec.edp.caf.tenancy.api.ITenancySycnService;
import io.iec.edp.caf.tenancy.api.ITenantService;
import io.iec.edp.caf.tenancy.api.entity.AppInstanceInfo;
import io.iec.edp.caf.tenancy.api.entity.DbConnectionInfo;
import io.iec.edp.caf.tenancy.api.entity.Tenant;
import io.iec.edp.caf.tenancy.api.entity.TenantSycnInfo;
import io.iec.edp.caf.tenancy.core.service.DbConnectionManager;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A tenant registered through ITenancySycnService gets an app instance, a connection and a "sys" mapping;
 * a signed-in user of that tenant is then routed by Hibernate to the tenant's own database.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TenancyRoutingTest {
    /**
     * Fixed name; the database is dropped before creation and again at the end, so a run that was
     * cut short does not block the next one.
     */
    private static final String TENANT_DB = "caf_tenant_test";
    @Autowired
    ITenancySycnService sycnService;
    @Autowired
    ITenantService tenantService;
    @Autowired
    ICafSessionService sessionService;
    @Autowired
    ICAFContextService contextService;
    @Autowired
    DbConnectionManager dbConnectionManager;
    @Autowired
    EntityManagerFactory emf;
    @Autowired
    DataSource dataSource;
    /**
     * The master JDBC URL, whose last path segment is swapped for the tenant database name.
     */
    @Value("${spring.datasource.url}")
    String masterUrl;

    /**
     * A new EntityManager for each call, so the database it reports follows the session and SU set
     * on the thread at the time of the call.
     */
    private String currentDatabase() {
        EntityManager em = emf.createEntityManager();
        try {
            return (String) em.createNativeQuery("select current_database()").getSingleResult();
        } finally {
            em.close();
        }
    }

    /**
     * Runs one statement on a connection from the DataSource, binding args to 1-based parameters;
     * try-with-resources closes both statement and connection.
     */
    private void master(String sql, Object... args) throws Exception {
        try (Connection c = dataSource.getConnection(); PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++)
                s.setObject(i + 1, args[i]);
            s.execute();
        }
    }

    @Test
    void registeredTenantUserIsRoutedToTenantDatabase() throws Exception {
        // A six-digit id (the upper bound is exclusive), so runs don't reuse one tenant id.
        int tenantId = ThreadLocalRandom.current().nextInt(100000, 1000000);
        // WITH (FORCE) also ends other connections to the database, which a plain DROP would
        // refuse to drop.
        master("DROP DATABASE IF EXISTS " + TENANT_DB + " WITH (FORCE)");
        master("CREATE DATABASE " + TENANT_DB);
        // Stays null until the app instance is read; cleanup then deletes by it, and "= ?" with
        // null matches no rows.
        String appId = null;
        String connectionId = UUID.randomUUID().toString();
        try {
            Tenant tenant = new Tenant();
            tenant.setId(tenantId);
            tenant.setCode("t" + tenantId);
            tenant.setName("Test tenant");
            DbConnectionInfo connection = new DbConnectionInfo();
            connection.setId(connectionId);
            connection.setUrl(masterUrl.substring(0, masterUrl.lastIndexOf('/') + 1) + TENANT_DB);
            connection.setUserName("postgres");
            TenantSycnInfo info = new TenantSycnInfo();
            info.setTenant(tenant);
            info.setDbConnectionInfo(connection);
            // registered by a signed-in user of the master database (tenant 0), in that user's language
            CafSession admin = sessionService.create(0, "admin", "admin", "Admin", "zh-CHS", new HashMap<>(), SessionType.backend);
            // The session is put on the thread only around register and then purged and deleted,
            // so later steps start with no session.
            CAFSessionThreadHolder.setCurrentSession(admin.getId());
            try {
                sycnService.register(info);
            } finally {
                CAFSessionThreadHolder.purge();
                sessionService.deleteById(admin.getId());
            }

            assertEquals(tenantId, tenantService.getByCode("t" + tenantId, "zh-CHS").getId());
            List<AppInstanceInfo> apps = tenantService.getAllAppInstInfos(tenantId);
            assertEquals(1, apps.size());
            appId = apps.get(0).getId();
            assertEquals("pg01", apps.get(0).getCode());
            // The "sys" SU of the new app instance maps to the connection that was registered.
            assertEquals(connectionId, tenantService.getDBConnectionId(tenantId, "sys", appId));

            // With no session on the thread, queries go to the master database.
            assertEquals("caf", currentDatabase());
            CafSession session = sessionService.create(tenantId, "tenant-user", "tenant-user", "Tenant User", "zh-CHS", new HashMap<>(), SessionType.backend);
            CAFSessionThreadHolder.setCurrentSession(session.getId());
            // Routing needs both the tenant session and the "sys" SU, which selects that tenant's
            // mapping row.
            contextService.setCurrentSU("sys");
            try {
                assertEquals(TENANT_DB, currentDatabase());
            } finally {
                // Clears the SU, then the thread session, then the stored session, so the check
                // below sees the master database again.
                contextService.setCurrentSU(null);
                CAFSessionThreadHolder.purge();
                sessionService.deleteById(session.getId());
            }
            assertEquals("caf", currentDatabase());
        } finally {
            // Deletes the rows that refer to the app instance first, then the instance, connection
            // and tenant, and drops the database last.
            master("DELETE FROM ecpsudbmapping WHERE appinstanceid = ?", appId);
            master("DELETE FROM ecpinstclusterrelation WHERE id = ?", appId);
            master("DELETE FROM ecpappinstance WHERE tenantid = ?", tenantId);
            master("DELETE FROM ecpdbconnection WHERE id = ?", connectionId);
            master("DELETE FROM ecptenant WHERE id = ?", tenantId);
            master("DROP DATABASE IF EXISTS " + TENANT_DB + " WITH (FORCE)");
        }
    }

    @Test
    void updatedConnectionIsReadAgain() throws Exception {
        DbConnectionInfo connection = new DbConnectionInfo();
        connection.setId(UUID.randomUUID().toString());
        // The URLs are only stored and read back, never connected to.
        connection.setUrl("jdbc:postgresql://127.0.0.1:5432/old");
        try {
            dbConnectionManager.add(List.of(connection));
            assertEquals("jdbc:postgresql://127.0.0.1:5432/old", dbConnectionManager.get(connection.getId()).getUrl());
            connection.setUrl("jdbc:postgresql://127.0.0.1:5432/new");
            // The update has to replace what get returns; a stale value would still show the old
            // URL.
            dbConnectionManager.update(List.of(connection));
            assertEquals("jdbc:postgresql://127.0.0.1:5432/new", dbConnectionManager.get(connection.getId()).getUrl());
        } finally {
            // Removes the connection row whether or not the asserts passed.
            master("DELETE FROM ecpdbconnection WHERE id = ?", connection.getId());
        }
    }
}
