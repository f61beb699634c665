package io.iec.edp.caf.configdata.api.entities;

import lombok.Data;

import java.util.Date;

/**
 * 配置数据加载相关信息
 */
@Data
public class ConfigDataInfo {
    /**
     * 配置数据标识
     */
    private String privateId;

    /**
     * 元数据Id
     */
    private String privateMetaDataID;

    /**
     * 配置数据内容
     */
    private String privateContent;

    /**
     * 开发商
     */
    private String privateDevCert;

    /**
     * 源Id
     */
    private String privateSourceID;

    /**
     * 安装小组
     */
    private String privateSU;

    /**
     * 创建时间
     */
    private Date privateCreatedTime;

    /**
     * 创建人
     */
    private String creator;

    /**
     * 编辑人
     */
    private String lastModifier;

    /**
     * 编辑时间
     */
    private Date lastModifiedTime;
}
