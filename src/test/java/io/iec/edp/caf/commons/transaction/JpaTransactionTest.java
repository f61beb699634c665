/*
 * Creates a throw-away table, then runs an outer transaction and a REQUIRES_NEW inner transaction
 * that each insert one row. It commits the inner transaction, rolls back the outer one, and
 * expects only the inner row to remain. The table is dropped in finally, whatever happens.
 */
package io.iec.edp.caf.commons.transaction;

import io.iec.edp.caf.boot.CafBootApplication;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.CannotCreateTransactionException;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Begin/commit/rollback on the program's transaction manager; REQUIRES_NEW commits apart from the outer
 * transaction that rolls back; one instance cannot begin twice.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class JpaTransactionTest {
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void propagationAndRollback() {
        // A random eight-character suffix keeps repeated or parallel runs from colliding on the
        // table name.
        String table = "tx_probe_" + UUID.randomUUID().toString().substring(0, 8);
        jdbc.execute("create table " + table + " (id varchar(10))");
        try {
            JpaTransaction outer = JpaTransaction.getTransaction();
            outer.begin();
            jdbc.update("insert into " + table + " values (?)", "outer");
            // An instance already begun refuses a second begin, so the inner transaction needs its
            // own instance.
            assertThrows(CannotCreateTransactionException.class, outer::begin);

            JpaTransaction inner = JpaTransaction.getTransaction();
            // REQUIRES_NEW suspends the outer transaction, so the next insert belongs only to the
            // inner one.
            inner.begin(TransactionPropagation.REQUIRES_NEW, 30);
            jdbc.update("insert into " + table + " values (?)", "inner");
            inner.commit();
            // Rolling back after the inner commit removes only the outer row.
            outer.rollback();

            // string_agg is a PostgreSQL aggregate. With one surviving row it yields just "inner".
            assertEquals("inner", jdbc.queryForObject("select string_agg(id, ',') from " + table, String.class));
        } finally {
            jdbc.execute("drop table " + table);
        }
    }
}
