package io.iec.edp.caf.configdata.api.manager;

import io.iec.edp.caf.configdata.api.entities.ConfigDataInfo;

import java.util.List;

/**
 * 配置数据的管理API
 */
public interface ConfigDataManager {

    /**
     * 添加配置数据
     *
     * @param configDataInfos 配置数据信息
     */
    void addConfigData(List<ConfigDataInfo> configDataInfos);

    /**
     * 删除配置数据
     *
     * @param sourceId 配置数据源唯一标识
     */
    void deleteConfigData(String sourceId);

    /**
     * 修改配置数据
     *
     * @param configDataInfo 配置数据信息
     */
    void modifyConfigData(ConfigDataInfo configDataInfo);

    /**
     * 通过配置数据表的唯一标识id获取ConfigDataInfo数据信息
     *
     * @param id 配置数据唯一标识
     */
    ConfigDataInfo getConfigDataByID(String id);

    /**
     * 通过配置数据源表的唯一标识id获取ConfigDataInfo数据信息
     *
     * @param sourceId 配置数据源唯一标识
     */
    ConfigDataInfo getConfigDataBySourceID(String sourceId);
}
