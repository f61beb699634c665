package io.iec.edp.caf.tenancy.api.context;

import lombok.Data;

/**
 * Which database a unit of work goes to: the master database, or the one of a tenant's app
 * instance and service unit.
 */
@Data
public class MultiTenantContextInfo {
    private boolean masterDb;
    private Integer tenantId;
    private String appCode;
    private String serviceUnit;
}
