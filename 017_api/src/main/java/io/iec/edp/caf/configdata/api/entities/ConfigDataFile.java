package io.iec.edp.caf.configdata.api.entities;

import lombok.Data;

import java.util.List;

/**
 * 配置数据文件
 */
@Data
public class ConfigDataFile {
    /**
     * 文件路径
     */
    private String filePath;

    /**
     * 配置数据行
     */
    private List<ConfigDataRow> dataRows;
}
