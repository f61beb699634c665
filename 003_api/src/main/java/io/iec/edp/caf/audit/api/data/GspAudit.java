/*
 * Holds one audit log record: who acted, in which tenant, under which category and event, with
 * what result and when, plus its list of detail data.
 */
package io.iec.edp.caf.audit.api.data;

import lombok.Data;

import java.time.OffsetDateTime;
import java.util.List;

/**
 * 审计日志
 */
@Data
public class GspAudit {
    private String id;
    private String userId;
    private String tenantId;
    private String categoryId;
    private String eventId;
    private AuditType type;
    private EventResultType eventResult;
    private OffsetDateTime dateTime;
    private String description;
    private List<GspAuditData> datas;
}
