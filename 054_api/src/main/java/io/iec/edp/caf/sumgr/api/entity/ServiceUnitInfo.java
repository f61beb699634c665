package io.iec.edp.caf.sumgr.api.entity;

import lombok.Data;

/**
 * 服务单元信息（来自 ServiceUnit.json）
 */
@Data
public class ServiceUnitInfo {
    private String name;
    private String type;
    /**
     * Directory holding the unit's ServiceUnit.json.
     */
    private String path;
    private MsuType msuType;
}
