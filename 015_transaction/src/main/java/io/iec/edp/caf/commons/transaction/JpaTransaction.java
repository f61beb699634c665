/*
 * Wraps a Spring PlatformTransactionManager so a caller can start, commit or roll back one
 * transaction at a time. Each begin overload looks up the manager bean and stores it with the
 * returned TransactionStatus, commit or rollback ends that transaction and clears both fields, and
 * the instance can then begin again.
 */
package io.iec.edp.caf.commons.transaction;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;

import org.springframework.transaction.CannotCreateTransactionException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * JPA事务，用于控制事务.
 */
public class JpaTransaction {

    private TransactionStatus status = null;
    PlatformTransactionManager transactionManager = null;

    /**
     * Each call returns a fresh instance, so separate callers do not share manager or status
     * state.
     */
    public static JpaTransaction getTransaction() {
        return new JpaTransaction();
    }

    private JpaTransaction() {
    }

    /**
     * 启动事务,默认使用TransactionPropagation.REQUIRED传播方式.
     */
    public void begin() {
        // Refuses a second begin while one is open, so the stored status is never overwritten and
        // lost before commit or rollback.
        if (hasTransaction()) {
            throw new CannotCreateTransactionException("\u5df2\u542f\u52a8\u4e8b\u52a1\u73af\u5883\uff01");
        }

        transactionManager = SpringBeanUtils.getBean(PlatformTransactionManager.class);
        DefaultTransactionDefinition transactionDefinition =
                new DefaultTransactionDefinition();

        // Zero is Spring's PROPAGATION_REQUIRED code: join an existing transaction or start a new
        // one.
        transactionDefinition.setPropagationBehavior(0);

        status = transactionManager.getTransaction(transactionDefinition);
    }

    /**
     * 启动事务
     *
     * @param propagation 传播标志
     */
    public void begin(TransactionPropagation propagation) {
        if (hasTransaction()) {
            throw new CannotCreateTransactionException("\u5df2\u542f\u52a8\u4e8b\u52a1\u73af\u5883\uff01");
        }

        transactionManager = SpringBeanUtils.getBean(PlatformTransactionManager.class);
        DefaultTransactionDefinition transactionDefinition =
                new DefaultTransactionDefinition();

        // The enum ordinal is passed as Spring's propagation code, so this relies on
        // TransactionPropagation's declaration order matching those codes.
        transactionDefinition.setPropagationBehavior(propagation.ordinal());

        status = transactionManager.getTransaction(transactionDefinition);
    }

    /**
     * 启动事务
     *
     * @param propagation 传播标志
     * @param timeout     事务超时时间(单位：秒/s)
     */
    public void begin(TransactionPropagation propagation, int timeout) {
        if (hasTransaction()) {
            throw new CannotCreateTransactionException("\u5df2\u542f\u52a8\u4e8b\u52a1\u73af\u5883\uff01");
        }

        transactionManager = SpringBeanUtils.getBean(PlatformTransactionManager.class);
        DefaultTransactionDefinition transactionDefinition =
                new DefaultTransactionDefinition();

        transactionDefinition.setPropagationBehavior(propagation.ordinal());
        // Spring treats the value as seconds; -1 means the manager's default, and lower values are
        // rejected.
        transactionDefinition.setTimeout(timeout);

        status = transactionManager.getTransaction(transactionDefinition);
    }

    /**
     * 提交事务
     */
    public void commit() {
        // Without an open transaction this does nothing. If commit throws, the fields stay set.
        if (hasTransaction()) {
            transactionManager.commit(status);
            transactionManager = null;
            status = null;
        }
    }

    /**
     * 回滚事务
     */
    public void rollback() {
        if (hasTransaction()) {
            transactionManager.rollback(status);
            transactionManager = null;
            status = null;
        }
    }

    /**
     * The begin methods set both fields and commit and rollback clear both.
     */
    private boolean hasTransaction() {
        return transactionManager != null && status != null;
    }
}
