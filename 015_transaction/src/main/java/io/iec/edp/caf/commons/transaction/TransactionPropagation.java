package io.iec.edp.caf.commons.transaction;

/**
 * 事务传播方式。常量顺序与 Spring TransactionDefinition.PROPAGATION_* 的取值一致（ordinal 即其取值）。
 */
public enum TransactionPropagation {
    REQUIRED,
    SUPPORTS,
    MANDATORY,
    REQUIRES_NEW,
    NOT_SUPPORTED,
    NEVER,
    NESTED
}
