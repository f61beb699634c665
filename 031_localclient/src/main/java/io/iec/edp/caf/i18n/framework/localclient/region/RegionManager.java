/*
 * Fills in a default language before each language-based call to RegionManageImpl. A blank
 * langCode is replaced by getCafContextLanguage, so the implementation's own "zh-CN" fallback is
 * never reached through this class. Lookups return whatever the implementation or its DAC yields.
 */
package io.iec.edp.caf.i18n.framework.localclient.region;

import io.iec.edp.caf.i18n.framework.api.region.ECPRegion;
import io.iec.edp.caf.i18n.framework.api.region.IRegionManager;
import io.iec.edp.caf.i18n.framework.localclient.dac.RegionRepository;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.dao.EmptyResultDataAccessException;

/**
 * Facade over the shared RegionManageImpl. Read methods catch every exception and print the stack
 * trace, so callers get null instead of a throw; add, save and delete print it and rethrow.
 */
public class RegionManager implements IRegionManager {

    /**
     * The shared instance from RegionManageImpl.getInstance, so every RegionManager works on the
     * same cache.
     */
    private RegionManageImpl regionManageImpl;
    
    public RegionManager(RegionRepository repository)
    {
        this.regionManageImpl = RegionManageImpl.getInstance(repository);
    }

    /**
     * 获取相应语言下指定ID的行政区划信息
     */
    public ECPRegion get(String regionID, String langCode){
        ECPRegion region = null;
        try {
            if (StringUtils.isNotBlank(regionID)) {
                if (StringUtils.isBlank(langCode)) {
                    langCode = getCafContextLanguage();
                }
                // If this call throws, region is still null, and the return in the finally block
                // hands back that null in place of the exception.
                region = regionManageImpl.get(regionID, langCode);
            }
            return region;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return region;
        }
    }

    /**
     * 获取相应语言下指定Code的行政区划信息
     */
    public ECPRegion getRegionByCode(String regionCode, String langCode){
        ECPRegion region = null;
        try {
            if (StringUtils.isNotBlank(regionCode)) {
                if (StringUtils.isBlank(langCode)) {
                    langCode = getCafContextLanguage();
                }
                region = regionManageImpl.getRegionByCode(regionCode, langCode);
            }
            return region;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return region;
        }
    }

    /**
     * 添加行政区划信息
     */
    public void add(ECPRegion region, String langCode){
        try {
            if (region != null) {
                regionManageImpl.add(region, langCode);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Rethrowing e needs no throws clause because the try block can only throw unchecked
            // exceptions.
            throw e;
        }
    }

    /**
     * 保存行政区划信息
     */
    public void save(ECPRegion region, String langCode){
        try {
            if (region != null) {
                regionManageImpl.save(region, langCode);
            }
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 删除行政区划信息
     */
    public void delete(String regionID){
        try {
            // isNotEmpty lets a whitespace-only id through to the implementation, which then
            // ignores it because it checks isNotBlank.
            if (StringUtils.isNotEmpty(regionID)) {
                regionManageImpl.delete(regionID);
            }
        }catch (EmptyResultDataAccessException e){
            // No stored region has this id, so there is nothing to delete.
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * 获取所有行政区划信息
     */
    public List<ECPRegion> getAllRegions(String langCode){
        List<ECPRegion> ECPRegionList = null;
        try {
            // A blank language is replaced here, so the implementation, which returns null for a
            // blank language, never receives one.
            if (StringUtils.isBlank(langCode)) {
                langCode = getCafContextLanguage();
            }
            ECPRegionList = regionManageImpl.getAllRegions(langCode);
            return ECPRegionList;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return ECPRegionList;
        }
    }

    /**
     * 获取所有行政区划多语信息
     * @param langCode 需要获取名称的区域缩写
     * */
    public List<ECPRegion> getAllRegionsWithMultilingual(String langCode){
        List<ECPRegion> ECPRegionList = null;
        try {
            if (StringUtils.isBlank(langCode)) {
                langCode = getCafContextLanguage();
            }
            ECPRegionList = regionManageImpl.getAllRegionsWithMultilingual(langCode);
            return ECPRegionList;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return ECPRegionList;
        }
    }


    /**
     * 获取所有可用行政区划信息
     */
    public List<ECPRegion> getAllAvailableRegions(String langCode){
        List<ECPRegion> ECPRegionList = null;
        try {
            if (StringUtils.isBlank(langCode)) {
                langCode = getCafContextLanguage();
            }
            ECPRegionList = regionManageImpl.getAllAvailableRegions(langCode);
            return ECPRegionList;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return ECPRegionList;
        }
    }

    /**
     * 获取所有行政区划信息
     */
    public List<ECPRegion> getAllRegionDict(){
        List<ECPRegion> ECPRegionList = null;
        try {
            // Takes no language argument and applies no default.
            ECPRegionList = regionManageImpl.getAllRegionDict();
            return ECPRegionList;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return ECPRegionList;
        }
    }
    /**
     * Returns a constant; the request context is not read.
     */
    private String getCafContextLanguage()
    {
        return "zh-CHS";
    }
}
