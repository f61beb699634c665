/*
 * Manages administrative regions, with a cache of enabled regions for each language in front of
 * RegionDAC. The cache maps a language code to a list of enabled regions. ensureInitialized loads
 * a language's list from the DAC the first time getAllAvailableRegions or a cache write needs it.
 * Lookups by id or code check that list only if it is already loaded and otherwise ask the DAC.
 * Writes go to the DAC first and then update the lists, adding enabled regions and removing
 * disabled or deleted ones. Cached lists are read and changed inside blocks synchronized on the
 * map.
 */
package io.iec.edp.caf.i18n.framework.localclient.region;

import io.iec.edp.caf.i18n.framework.api.region.ECPRegion;
import io.iec.edp.caf.i18n.framework.localclient.common.I18NUtils;
import io.iec.edp.caf.i18n.framework.localclient.dac.RegionDAC;
import io.iec.edp.caf.i18n.framework.localclient.dac.RegionRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class RegionManageImpl {

    /**
     * Maps a language code to its enabled regions. A key that is present means the language has
     * been loaded, even if its list is empty.
     */
    private HashMap<String, List<ECPRegion>> allAvaliableRegions = new HashMap<>();
    private RegionDAC dac;
    /**
     * Allowed region codes; validate rejects any code that is not in this list.
     */
    private List<String> keywordList;
    private static HashMap<String, RegionManageImpl> instances = new HashMap<>();
    private RegionManageImpl(RegionRepository repository) {
        dac = new RegionDAC(repository);
        keywordList = I18NUtils.getRegionCodeList();
    }

    static RegionManageImpl getInstance(RegionRepository repository) {
        // The key is the fixed text "TenantIdAppCode", so all callers share one instance. The
        // repository is used only when that instance is first built, or when the stored value is
        // null.
        String key = String.format("%s%s","TenantId","AppCode");
        if(!instances.containsKey(key)  || instances.get(key)==null){
            RegionManageImpl rm = new RegionManageImpl(repository);
            instances.put(key, rm);
        }
        return instances.get(key);
    }

    /**
     *获取相应语言下指定ID的行政区划信息
     */
    public ECPRegion get(String regionID, String langCode) {
        if (StringUtils.isNotBlank(regionID)) {
            // A blank language falls back to "zh-CN".
            if (StringUtils.isBlank(langCode)) {
                langCode = "zh-CN";
            }
            ECPRegion region = null;
            // The cache is only read here and never loaded. If the language is not loaded yet, or
            // no cached region matches, the DAC is asked instead.
            if (this.allAvaliableRegions.containsKey(langCode)) {
                synchronized (this.allAvaliableRegions) {
                    if (this.allAvaliableRegions.containsKey(langCode)) {
                        List<ECPRegion> regionList = this.allAvaliableRegions.get(langCode);
                        int i = 0;
                        if (i < regionList.size() && regionList.get(i).getId().equals(regionID)) {
                            region = regionList.get(i);
                        }
                    }
                }
            }
            if (region == null) {
                region = dac.get(regionID, langCode);
            }
            return region;
        }
        return null;
    }

    /**
     *获取相应语言下指定code的行政区划信息
     */
    public ECPRegion getRegionByCode(String regionCode, String langCode) {
        if (StringUtils.isNotBlank(regionCode)) {
            if (StringUtils.isBlank(langCode)) {
                langCode = "zh-CN";
            }
            ECPRegion region = null;
            if (this.allAvaliableRegions.containsKey(langCode)) {
                synchronized (this.allAvaliableRegions) {
                    if (this.allAvaliableRegions.containsKey(langCode)) {
                        List<ECPRegion> regionList = this.allAvaliableRegions.get(langCode);
                        // Linear scan; the first region with a matching code is returned.
                        for (int i = 0; i < regionList.size(); i++) {
                            if (regionList.get(i).getCode().equals(regionCode)) {
                                region = regionList.get(i);
                                break;
                            }
                        }
                    }
                }
            }
            if (region == null) {
                region = dac.getRegionByCode(regionCode, langCode);
            }

            return region;
        }
        return null;
    }

    /**
     * 添加行政区划信息
     */
    public void add(ECPRegion region, String langCode) {
        if (region != null ) {
            // A region that fails validate is dropped with no error, and nothing is stored.
            if (this.validate(region)) {
                dac.add(region, langCode);
                // Only enabled regions go into the cache, which holds enabled regions only.
                if (region.isEnabled()) {
                    this.internalAddToCache(region, langCode);
                }
            }
        }
    }

    /**
     * 保存行政区划信息
     */
    public void save(ECPRegion region, String langCode) {
        if (region != null ) {
            if(this.validate(region)){
                dac.save(region, langCode);
                // A region saved as disabled is removed from the list of every language, not only
                // from the list for langCode.
                if (region.isEnabled()) {
                    this.internalAddToCache(region, langCode);
                } else {
                    this.deleteFromCache(region.getId());
                }
            }
        }
    }

    /**
     * 删除行政区划信息
     */
    public void delete(String regionID) {
        if (StringUtils.isNotBlank(regionID)) {
            // The DAC delete runs first, so if it throws, the cache is left unchanged.
            dac.delete(regionID);
            this.deleteFromCache(regionID);
        }
    }

    /**
     * 获取所有行政区划信息
     * @param langCode 需要获取名称的区域缩写
     * */
    public List<ECPRegion> getAllRegions(String langCode) {
        // A blank language gives null; otherwise the result comes straight from the DAC and not
        // from the cache.
        if (StringUtils.isNotBlank(langCode)){

            return dac.getAllRegions(langCode);
        }
    return null;
}

    /**
     * 获取所有行政区划多语信息
     * @param langCode 需要获取名称的区域缩写
     * */
        public List<ECPRegion> getAllRegionsWithMultilingual(String langCode) {
            if (StringUtils.isNotBlank(langCode)) {
            return  dac.getAllRegionsWithMultilingual(langCode);
        }
        return null;
    }

    /**
     * 获取所有可用行政区划信息
     */
    public List<ECPRegion> getAllAvailableRegions(String langCode) {
        if (StringUtils.isNotBlank(langCode)){
            if ( StringUtils.isBlank(langCode))
                langCode = "zh-CN";

            this.ensureInitialized(langCode);
            // Returns the list held in the cache itself, not a copy of it.
            synchronized (this.allAvaliableRegions) {
                return this.allAvaliableRegions.get(langCode);
            }
        }
        return null;
    }
    public List<ECPRegion> getAllRegionDict() {
        return dac.getAllRegionDict();
    }

    /* #region Private Methods */

    /**
     * 确保指定语言的行政区划信息已初始化
     * @param langCode
     */
    private void ensureInitialized(String langCode) {
        // Double-checked: the second test stops a thread that waited for the lock from loading the
        // same language again.
        if (!this.allAvaliableRegions.containsKey(langCode)) {
            synchronized (this.allAvaliableRegions) {
                if (!this.allAvaliableRegions.containsKey(langCode)) {
                    List<ECPRegion> lst = dac.getAllAvaliableRegions(langCode);
                    // A null from the DAC becomes an empty list, so the language still counts as
                    // loaded and the DAC is not queried for it again.
                    if (lst == null)
                        lst = new ArrayList<>();
                    this.allAvaliableRegions.put(langCode, lst);
                }
            }
        }
    }

    /**
     * 将行政区划添加到缓存中
     * @param region
     * @param langCode
     */
    private void internalAddToCache(ECPRegion region, String langCode) {
        // Loads the language first, so the new region is merged into the full list and does not
        // start a list that holds only itself.
        this.ensureInitialized(langCode);
        if (this.allAvaliableRegions.containsKey(langCode)) {
            synchronized (this.allAvaliableRegions) {
                if (this.allAvaliableRegions.containsKey(langCode)) {
                    List<ECPRegion> lst = this.allAvaliableRegions.get(langCode);
                    ECPRegion existingRegion = null;
                    for (int i = 0; i < lst.size(); i++) {
                        if (lst.get(i).getId().equals(region.getId())) {
                            existingRegion = lst.get(i);
                            break;
                        }
                    }

                    // Replacing an entry by id moves the updated region to the end of the list.
                    if (existingRegion != null)
                        lst.remove(existingRegion);
                    lst.add(region);
                }
            }
        }
    }

    /**
     * 将行政区划从缓存中删除
     * @param regionID
     */
    private void deleteFromCache(String regionID) {
        // Walks the list of every language, because the same region id can appear under several
        // languages.
        synchronized (this.allAvaliableRegions) {
            Set<String> lists = allAvaliableRegions.keySet();
            Iterator<String> keyIt = lists.iterator();
            List<ECPRegion> lst;
            while (keyIt.hasNext()) {
                String key = keyIt.next();
                lst = this.allAvaliableRegions.get(key);
                Iterator<ECPRegion> regionIt = lst.iterator();
                while (regionIt.hasNext()) {
                    if (regionIt.next().getId().equals(regionID))
                        regionIt.remove();
                }
                this.allAvaliableRegions.put(key, lst);
            }
        }
    }

    /**
     * 验证行政区划信息是否合法
     * @param region 行政区划信息
     */
    private boolean validate(ECPRegion region) {

        // A region is valid only if its code is in keywordList and its country code equals the one
        // I18NUtils derives from that code.
        if (!this.keywordList.contains(region.getCode()))
            return false;
        if (!region.getCountryCode().equals(I18NUtils.getCountryCodeOfRegion(region.getCode())))
            return false;
        return true;
    }
    private boolean validate_ds(HashMap<String, ECPRegion> region) {
        Object[] values = region.values().toArray();
        if (!this.keywordList.contains(((ECPRegion) values[0]).getCode()))
            return false;
        if (((ECPRegion) values[0]).getCountryCode().equals(I18NUtils.getCountryCodeOfRegion(((ECPRegion) values[0]).getCode())))
            return false;
        return true;
    }
}
