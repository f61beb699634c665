/*
 * Reads Hibernate's persister metadata to check two things: the database-object entity maps to a
 * lower-case table, and its column keeps the property's name as written. It then redirects that
 * entity to a copy table for the current thread. A row exists only in the copy, so finding it
 * shows which table a query used. Inside a DynamicTableContext the repository sees the row, and
 * after closing the context it does not. The same holds when the context is opened and closed
 * inside a transaction that is then rolled back.
 */
package io.iec.edp.caf.data.orm.jpa;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.databaseobject.api.entity.GspDatabaseObject;
import io.iec.edp.caf.databaseobject.rtmanager.repository.GspDatabaseObjectRepository;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import javax.persistence.EntityManagerFactory;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The ORM compatibility mode (table names in the database's case, column names as written) and
 * the per-thread dynamic table names.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "caf-security.general.white-list=/api/runtime/sys/**")
class DynamicTableContextTest {
    @Autowired
    private EntityManagerFactory entityManagerFactory;
    @Autowired
    private GspDatabaseObjectRepository repository;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private PlatformTransactionManager transactionManager;

    @Test
    void compatibilityNamingAndDynamicTableNames() throws Exception {
        // Unwraps the JPA factory to Hibernate to read the mapped table and column names directly.
        AbstractEntityPersister persister = (AbstractEntityPersister) entityManagerFactory.unwrap(SessionFactoryImplementor.class)
                .getMetamodel().entityPersister(GspDatabaseObject.class);
        assertEquals("gspdatabaseobject", persister.getTableName());
        // The column name keeps the camel case of the property.
        assertEquals("businessObjectId", persister.getPropertyColumnNames("businessObjectId")[0]);

        // LIKE copies the real table's columns, so the entity maps onto the copy unchanged. "if
        // not exists" and the delete below let a table left by an aborted run be reused.
        jdbc.execute("create table if not exists gspdatabaseobject_d1 (like gspdatabaseobject)");
        try {
            jdbc.update("delete from gspdatabaseobject_d1");
            // The row goes only into the copy table, so a hit proves the redirect.
            jdbc.update("insert into gspdatabaseobject_d1 (id, code, type) values (?, ?, ?)", "d1-row", "D1Row", 0);
            Map<String, String> names = new HashMap<>();
            // The key is "GSPDatabaseObject", not the lower-case table name the persister reports.
            // The value is the copy table's name.
            names.put("GSPDatabaseObject", "gspdatabaseobject_d1");
            // Closing the context at the end of the try removes the names from the thread. The
            // variable is never read.
            try (DynamicTableContext ignored = DynamicTableContext.createContext(names)) {
                assertTrue(repository.findById("d1-row").isPresent());
            }
            // Outside the context the lookup goes to the real table and must miss.
            assertFalse(repository.findById("d1-row").isPresent());

            // a context closed in a transaction that rolls back leaves no names on the thread
            new TransactionTemplate(transactionManager).executeWithoutResult(status -> {
                try (DynamicTableContext ignored = DynamicTableContext.createContext(names)) {
                    assertTrue(repository.findById("d1-row").isPresent());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                // The transaction is marked for rollback after the context has already closed
                // inside it.
                status.setRollbackOnly();
            });
            // Had the names stayed on the thread, this lookup would find the row.
            assertFalse(repository.findById("d1-row").isPresent());
        } finally {
            jdbc.execute("drop table gspdatabaseobject_d1");
        }
    }
}
