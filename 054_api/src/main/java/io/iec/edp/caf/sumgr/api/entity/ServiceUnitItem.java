/*
 * Pairs a service unit name with its enabled flag, which as a Boolean may be null.
 */
package io.iec.edp.caf.sumgr.api.entity;

import lombok.Data;

/**
 * 服务单元启用项（来自 caf_serviceunits.json）
 */
@Data
public class ServiceUnitItem {
    private String name;
    private Boolean enabled;
}
