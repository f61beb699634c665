/*
 * Plain data for an audit category, an id paired with a name.
 */
package io.iec.edp.caf.audit.api.data;

import lombok.Data;

/**
 * 审计日志类别
 */
@Data
public class GspAuditCategory {
    private String id;
    private String name;
}
