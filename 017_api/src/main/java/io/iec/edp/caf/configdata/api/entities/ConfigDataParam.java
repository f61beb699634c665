package io.iec.edp.caf.configdata.api.entities;

import lombok.Data;

import java.util.List;

/**
 * 配置数据加载参数
 */
@Data
public class ConfigDataParam {
    /**
     * 配置数据标识
     */
    private String dboId;

    /**
     * 配置数据编码
     */
    private String dboCode;

    /**
     * 安装小组
     */
    private String targetSU;

    /**
     * 文本格式的配置数据内容
     */
    private String data;

    /**
     * 解析成RowList的配置数据内容
     */
    private List<ConfigDataRow> dataRow;
}
