package io.iec.edp.caf.i18n.framework.api.region;

import java.util.List;

/**
 * 用于管理国家地区信息
 */
public interface IRegionManager {

     /**
      * 根据国家地区代码获取国家地区
      *
      * @param appId 应用代码
      * @param regionCode 国家地区代码
      * @return 国家地区
      */
    ECPRegion get(String appId, String regionCode);

     /**
      * 根据国家地区代码获取国家地区信息
      *
      * @param appId 应用代码
      * @param regionCode 国家地区代码
      * @return 国家地区
      */
    ECPRegion getRegionByCode(String appId, String regionCode);

     /**
      * 新增国家地区
      *
      * @param eRegion 国家地区
      * @param appId 应用id
      */
    void add(ECPRegion eRegion, String appId);

     /**
      * 保存国家地区
      *
      * @param eRegion 国家地区
      * @param appId 应用id
      */
    void save(ECPRegion eRegion, String appId);

     /**
      * 删除国家地区
      *
      * @param regionCode 国家地区编号
      */
    void delete(String regionCode);

     /**
      * 获取所有国家地区
      *
      * @param appId 应用id
      * @return 国家地区
      */
    List<ECPRegion> getAllRegions(String appId);

     /**
      * 获取所有国家地区，包括多语言信息
      *
      * @param appId 应用id
      * @return 国家地区集合
      */
    List<ECPRegion> getAllRegionsWithMultilingual(String appId);

     /**
      * 获取可用的国家地区
      *
      * @param appId 应用id
      * @return 国家地区
      */
    List<ECPRegion> getAllAvailableRegions(String appId);

     /**
      * 获取预置的国家地区数据
      *
      * @return 国家地区列表
      */
    List<ECPRegion> getAllRegionDict();

}
