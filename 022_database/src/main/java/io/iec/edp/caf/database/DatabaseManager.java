/*
 * Keeps one open Database per thread and per tenant, so that callers can share it between begin()
 * and end(). Every public method first calls ensureInitialized(), which builds the Hibernate
 * connection provider and tenant resolver from Spring properties. Each method then resolves the
 * current tenant id and looks it up in the thread's map under one shared lock. getDatabase() hands
 * out the stored Database while a context is open, otherwise a fresh one. requiteDatabase()
 * releases only those fresh ones.
 */
package io.iec.edp.caf.database;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

import org.hibernate.context.spi.CurrentTenantIdentifierResolver;
import org.hibernate.engine.jdbc.connections.spi.MultiTenantConnectionProvider;

public class DatabaseManager {


    private DatabaseManager() {
    }

    /**
     * Each thread sees its own map from tenant id to Database. A thread started from another
     * inherits the parent's map reference, so both see the same entries. This object also serves
     * as the single lock for all map access across threads.
     */
    private final InheritableThreadLocal<ConcurrentHashMap<String, Database>> databaseThreadLocal = new InheritableThreadLocal<>();

    private boolean initialized = false;

    private MultiTenantConnectionProvider connectionProvider;

    private CurrentTenantIdentifierResolver identifierResolver;

    /**
     * Created eagerly at class load; the private constructor makes this the only instance.
     */
    private static final DatabaseManager instance = new DatabaseManager();

    public static DatabaseManager getInstance() {
        return instance;
    }


    public void ensureInitialized() {
        if (!initialized) {
            // Both plug-in classes are named by Spring properties and created by reflection, so
            // each needs an accessible no-argument constructor.
            String connectionProviderClassName = SpringBeanUtils.
                    getApplicationContext().
                    getEnvironment().
                    getProperty("spring.jpa.properties.hibernate.multi_tenant_connection_provider");
            String identifierResolverClassName = SpringBeanUtils.
                    getApplicationContext().
                    getEnvironment().
                    getProperty("spring.jpa.properties.hibernate.tenant_identifier_resolver");
            try {
                connectionProvider = (MultiTenantConnectionProvider) Class.forName(connectionProviderClassName).newInstance();
                identifierResolver = (CurrentTenantIdentifierResolver) Class.forName(identifierResolverClassName).newInstance();
                // Only the initializing thread gets its map here; other threads get theirs lazily
                // in the helper methods below.
                databaseThreadLocal.set(new ConcurrentHashMap<>());
            } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                throw new IllegalStateException("Failed to instantiate multi-tenant connection provider or tenant identifier resolver.", e);
            }
            // Set only after both instances were created.
            initialized = true;
        }
    }

    public void begin() throws SQLException {
        ensureInitialized();
        synchronized (databaseThreadLocal) {
            String databaseId = identifierResolver.resolveCurrentTenantIdentifier();
            Database database = getCurrentDatabase(databaseId);
            // Only the first begin() for a tenant on a thread opens a connection. Repeated calls
            // reuse it, so nested begin() calls do not stack and one end() closes the context.
            if (database == null) {
                Connection connection = connectionProvider.getConnection(databaseId);
                database = new Database(connection);
                setCurrentDatabase(databaseId, database);
            }
        }
    }

    public void end() {
        ensureInitialized();
        synchronized (databaseThreadLocal) {
            String databaseId = identifierResolver.resolveCurrentTenantIdentifier();
            Database database = getCurrentDatabase(databaseId);
            if (database == null) {
                // Calling end() without a matching begin() for the current tenant fails here.
                throw new RuntimeException("Database context is already closed.");
            }
            // Removes the entry only; the Database itself is not released by this method.
            clearCurrentDatabase(databaseId);
        }
    }

    public Boolean inContext() {
        ensureInitialized();
        synchronized (databaseThreadLocal) {
            String databaseId = identifierResolver.resolveCurrentTenantIdentifier();
            Database database = getCurrentDatabase(databaseId);
            return database != null;
        }
    }

    public Database getDatabase() throws SQLException {
        ensureInitialized();
        synchronized (databaseThreadLocal) {
            Database database;
            String databaseId = identifierResolver.resolveCurrentTenantIdentifier();
            database = getCurrentDatabase(databaseId);
            // Outside a context the new Database is not stored, so each call opens a separate
            // connection that the caller should hand back through requiteDatabase().
            if (database == null) {
                Connection connection = connectionProvider.getConnection(databaseId);
                database = new Database(connection);
            }
            return database;
        }
    }

    /**
     * 归还数据库连接
     *
     * @param db 要归还的数据库
     */
    public void requiteDatabase(Database db) {
        /*
          当处于数据库上下文中，不立即归还
         */
        ensureInitialized();
        synchronized (databaseThreadLocal) {
            String databaseId = identifierResolver.resolveCurrentTenantIdentifier();
            Database database = getCurrentDatabase(databaseId);
            // A Database obtained inside a context stays open for later callers until the context
            // ends. Example: after begin() for tenant A, getDatabase() then requiteDatabase(db)
            // leaves db open.
            if (database == null) {
                db.release();
            }
        }
    }

    /**
     * Each of the three helpers creates the thread's map on first use, so a thread that never ran
     * the initializer still gets one.
     */
    private Database getCurrentDatabase(String databaseId) {
        ConcurrentHashMap<String, Database> dbMap = databaseThreadLocal.get();

        if (dbMap == null) {
            dbMap = new ConcurrentHashMap<>();
            databaseThreadLocal.set(dbMap);
        }
        return dbMap.get(databaseId);
    }

    private void setCurrentDatabase(String databaseId, Database database) {
        ConcurrentHashMap<String, Database> dbMap = databaseThreadLocal.get();

        if (dbMap == null) {
            dbMap = new ConcurrentHashMap<>();
            databaseThreadLocal.set(dbMap);
        }
        dbMap.put(databaseId, database);
    }

    private void clearCurrentDatabase(String databaseId) {
        ConcurrentHashMap<String, Database> dbMap = databaseThreadLocal.get();

        if (dbMap == null) {
            dbMap = new ConcurrentHashMap<>();
            databaseThreadLocal.set(dbMap);
        }
        dbMap.remove(databaseId);
    }
}
