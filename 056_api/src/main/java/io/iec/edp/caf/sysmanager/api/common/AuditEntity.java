package io.iec.edp.caf.sysmanager.api.common;

/**
 * Object recorded in the audit of an assignment change.
 */
public class AuditEntity {
}
