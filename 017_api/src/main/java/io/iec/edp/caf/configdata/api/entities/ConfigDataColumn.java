package io.iec.edp.caf.configdata.api.entities;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 配置数据列
 */
@Data
public class ConfigDataColumn {
    /**
     * 列名称
     */
    @JsonProperty("ColName")
    private String colName;

    /**
     * 列值
     */
    @JsonProperty("ColValue")
    private Object colValue;
}
