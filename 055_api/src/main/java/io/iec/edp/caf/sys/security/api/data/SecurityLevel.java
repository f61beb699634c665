package io.iec.edp.caf.sys.security.api.data;

import lombok.Data;

/**
 * 安全级别（密级）信息
 **/
@Data
public class SecurityLevel {

    /**
     * ID
     */
    private String id;

    /**
     * 所属系统
     */
    private String secSystemId;

    /**
     * 密级
     */
    private Integer secLevel;
}
