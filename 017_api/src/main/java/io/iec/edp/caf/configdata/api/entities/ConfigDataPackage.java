package io.iec.edp.caf.configdata.api.entities;

import lombok.Data;

import java.util.List;

/**
 * 配置数据包信息
 */
@Data
public class ConfigDataPackage {
    /**
     * 数据包Id
     */
    private String packageId;

    /**
     * 数据包编号
     */
    private String packageCode;

    /**
     * 数据包名称
     */
    private String packageName;

    /**
     * 数据包解压目录
     */
    private String packageUnZipDir;

    /**
     * 配置数据文件
     */
    private List<String> configDataFiles;

    /**
     * BQL脚本文件
     */
    private List<String> bqlFiles;
}
