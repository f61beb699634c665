package io.iec.edp.caf.configdata.api.entities;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/**
 * 配置数据行
 */
@Data
public class ConfigDataRow {
    /**
     * 配置数据标识
     */
    @JsonProperty("DboId")
    private String dboId;

    /**
     * 配置数据编码
     */
    @JsonProperty("DboCode")
    private String dboCode;

    /**
     * 目标安装小组
     */
    @JsonProperty("TargetSU")
    private String targetSU;

    /**
     * 数据列集合
     */
    @JsonProperty("Data")
    private List<ConfigDataColumn> data;

    /**
     * 保护列标识
     */
    @JsonProperty("ProtectCols")
    private String protectCols;
}
