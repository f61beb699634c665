/*
 * Plain data for an audit event, tied to its category by categoryId.
 */
package io.iec.edp.caf.audit.api.data;

import lombok.Data;

/**
 * 审计事件
 */
@Data
public class GspAuditEvent {
    private String id;
    private String name;
    private String categoryId;
}
