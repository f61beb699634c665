/*
 * Maintains ECPRegion rows and reads the region code dictionary. Single lookups return null unless
 * the id or code and the language code are non-blank, and the language code is never passed to a
 * repository query. add hands off to save, which looks up rows by id or code, sets the modifier
 * and time, and then either inserts or overwrites while keeping the stored creator and creation
 * time.
 */
package io.iec.edp.caf.i18n.framework.localclient.dac;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.i18n.framework.api.language.ILanguageService;
import io.iec.edp.caf.i18n.framework.api.region.ECPRegion;
import io.iec.edp.caf.i18n.framework.api.region.ECPRegionCodeDict;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Reads and writes ECPRegion rows through RegionRepository and dictionary entries through
 * dictRepo (the RegionDictRepository bean, looked up on first use).
 */
public class RegionDAC {
    private ILanguageService langService = null;
    private String suffix = "";
    private List<String> suffixes;
    private RegionRepository repo;
    private RegionDictRepository dictRepo;

    public RegionDAC(RegionRepository regionRepository){
        repo = regionRepository;
    }

    public void setLanguageService(ILanguageService service) {
        this.langService = service;
    }

    public void setRepository(RegionRepository repository)
    {
        repo = repository;
    }

    public ECPRegion get(String regionID, String langCode)
    {

        if(StringUtils.isNotBlank(regionID) && StringUtils.isNotBlank(langCode)) {
            // Optional.get throws when no region has this id.
            return repo.findById(regionID).get();
        } else {
            return null;
        }
    }

    public ECPRegion getRegionByCode(String regionCode, String langCode){
        if(StringUtils.isNotBlank(regionCode) && StringUtils.isNotBlank(langCode)) {
            // findByCode is declared to return one region, not a list.
            return repo.findByCode(regionCode);
        } else {
            return null;
        }
    }

    public void add(ECPRegion region, String langCode)
    {

        if(region == null)
        return;

        save(region,langCode);
    }

    public void save(ECPRegion region, String langCode)
    {

        if(region == null) {
            return;
        }

      String userID = "developer";
      LocalDateTime timestamp = LocalDateTime.now();

        //查询记录
        List<ECPRegion> regionList = repo.findByIdOrCode(region.getId(), region.getCode());
        // The modifier and time are set before the branch, so inserts and updates both carry them.
        region.setLastModifiedTime(timestamp);
        region.setLastModifier(userID);

        // A new region is inserted with creator and creation time; an existing one keeps those of
        // the stored row.
        if(regionList.size() <= 0)
        {
            region.setCreator(userID);
            region.setCreatedTime(timestamp);
            repo.save(region);
        }
        else{
            // When the id and the code match different rows, the first row returned supplies the
            // creator and created time.
            ECPRegion first = regionList.get(0);
            region.setCreator(first.getCreator());
            region.setCreatedTime(first.getCreatedTime());
            repo.save(region);
        }
    }


    public void delete(String regionID)
    {
        if(StringUtils.isNotBlank(regionID)) {
            repo.deleteById(regionID);
        }
    }

    public List<ECPRegion> getAllAvaliableRegions(String langCode)
    {
        // Only enabled regions are returned; langCode does not filter them.
        return repo.findByEnabled(true);
    }

    public List<ECPRegion> getAllRegions(String langCode)
    {
      return repo.findAll();
    }

    public List<ECPRegion> getAllRegionsWithMultilingual(String langCode)
    {
        return null;
    }

    public List<ECPRegion> getAllRegionDict(){
        // The dictionary repository is fetched from the Spring context on the first call and kept
        // in the field for later calls.
        if (dictRepo == null) {
            dictRepo = SpringBeanUtils.getBean(RegionDictRepository.class);
        }
        List<ECPRegionCodeDict> list = dictRepo.findAll();
        // An empty dictionary yields null rather than an empty list, so callers must check for
        // null.
        if(list.size() > 0) {
            List<ECPRegion> regions = new ArrayList<>();
            for(int i = 0; i < list.size(); i++){
                // Each dictionary entry is copied into a new ECPRegion that carries only the code,
                // id, country code and name.
                ECPRegion region = new ECPRegion();
                region.setCode(list.get(i).getCode());
                region.setId(list.get(i).getId());
                region.setCountryCode(list.get(i).getCountryCode());
                region.setName(list.get(i).getName());
                regions.add(region);
            }
            return regions;
        } else {
            return null;
        }
    }

    private String biuldMultilingualFieldSql(String str, String tableName){
        return null;
    }

}
