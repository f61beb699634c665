/*
 * Assembles custom authorization entries for design-time data permissions by joining three
 * sources: custom objects from CustomAuObjManager, and entries and entry maps from their
 * repositories. getAll does the core join, and getByOriginAuObj and getByAuObj both rerun it
 * before filtering by auth field and map contents, so every query reloads all entries and maps.
 * The object type string drives the behaviour: type "1" entries get their stored maps attached,
 * while type "0" entries pass every origin filter and get a map with origin "*" in getAllMap.
 */
package io.iec.edp.caf.permission.designtime.core.manager.datapermission.custom;

import io.iec.edp.caf.datepermission.designtime.api.data.CustomAuObj;
import io.iec.edp.caf.datepermission.designtime.api.data.CustomAuthEntry;
import io.iec.edp.caf.datepermission.designtime.api.data.CustomAuthEntryMap;
import io.iec.edp.caf.datepermission.designtime.api.manager.CustomAuObjManager;
import io.iec.edp.caf.datepermission.designtime.api.manager.CustomAuthEntryManager;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.custom.CustomAuthEntryMapRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.custom.CustomAuthEntryRepository;
import io.iec.edp.caf.permission.util.PersistenceUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.context.annotation.Primary;

@Primary
public class CustomAuthEntryManagerImpl implements CustomAuthEntryManager {
    private CustomAuObjManager customAuObjManager;
    private CustomAuthEntryRepository customAuthEntryRepo;
    private CustomAuthEntryMapRepository customAuthEntryMapRepo;
    public CustomAuthEntryManagerImpl(CustomAuObjManager customAuObjManager, CustomAuthEntryRepository customAuthEntryRepo, CustomAuthEntryMapRepository customAuthEntryMapRepo){
        this.customAuObjManager=customAuObjManager;
        this.customAuthEntryRepo = customAuthEntryRepo;
        this.customAuthEntryMapRepo = customAuthEntryMapRepo;
    }
    @Override
    public List<CustomAuthEntry> getAll() {
        // With no custom objects no entry can be enriched, so an empty list is returned before
        // either repository is read.
        List<CustomAuObj> customAuObjs = this.customAuObjManager.getAll();
        if(customAuObjs==null||customAuObjs.size()<=0)
            return new ArrayList<>();
        List<CustomAuthEntry> customAuthEntries=customAuthEntryRepo.findAll();
        List<CustomAuthEntryMap> customAuthEntryMaps = customAuthEntryMapRepo.findAll();
        if(customAuthEntries.isEmpty()||customAuObjs.isEmpty())
            return new ArrayList<>();
        // Each entry is enriched in place from the first object whose id equals its auObjId.
        // Entries with no matching object are still returned but keep only their stored fields.
        for(CustomAuthEntry item : customAuthEntries){
            CustomAuObj customAuObj = customAuObjs.stream().filter(x->x.getId().equals(item.getAuObjId())).findFirst().orElse(null);
            if(customAuObj!=null){
                item.setType(customAuObj.getType());
                item.setAuObjCode(customAuObj.getCode());
                item.setAuObjName(customAuObj.getName());
                item.setControlScopeNote(customAuObj.getControlScopeNote());
                item.setParentId(customAuObj.getParentId());
                if(customAuObj.getType().equals("1")){
                    // Only type "1" entries get maps, limited to those with the same auth field
                    // and custom object. For example, an entry with field F and object A keeps
                    // maps (F,A) but not (F,B) or (G,A).
                    item.setAuthEntryMaps(customAuthEntryMaps.stream().filter(x->x.getAuthFieldId().equals(item.getAuthFieldId())&&x.getCustomAuObjId().equals(item.getAuObjId())).collect(Collectors.toList()));
                }
            }
        }
        return customAuthEntries;
    }
    public List<CustomAuthEntryMap>  getAllMap(){
        List<CustomAuObj> customAuObjs = this.customAuObjManager.getAll();
        List<CustomAuthEntry> customAuthEntries=customAuthEntryRepo.findAll();
        List<CustomAuthEntryMap> customAuthEntryMaps = customAuthEntryMapRepo.findAll();
        // Unlike getAll, this method signals an empty result with null rather than an empty list.
        if(customAuthEntries.isEmpty()||customAuObjs.isEmpty())
            return null;
        for(CustomAuthEntry item : customAuthEntries){
            CustomAuObj customAuObj = customAuObjs.stream().filter(x->x.getId().equals(item.getAuObjId())).findFirst().orElse(null);
            // Type "0" objects rely on generated maps. One map per matching entry is appended to
            // the repository list, with origin "*" and the entry's own field and object.
            if(customAuObj!=null&&customAuObj.getType().equals("0")){
                CustomAuthEntryMap customAuthEntryMap=new CustomAuthEntryMap();
                customAuthEntryMap.setAuthFieldId(item.getAuthFieldId());
                customAuthEntryMap.setOriginAuObjId("*");
                customAuthEntryMap.setCustomAuObjId(item.getAuObjId());
                customAuthEntryMaps.add(customAuthEntryMap);
            }
        }
        return customAuthEntryMaps;
    }
    public List<CustomAuthEntry> getByOriginAuObj(String authFieldId,String originAuObjId){
        List<CustomAuthEntry> rtnList=new ArrayList<>();
        // Type "0" entries pass for any origin object. Other entries pass only if one of their
        // attached maps names originAuObjId as its origin.
        List<CustomAuthEntry> all = this.getAll();
        if(all!=null&&all.size()>0){
            List<CustomAuthEntry> allByAuthFields = all.stream().filter(x -> x.getAuthFieldId().equals(authFieldId)).collect(Collectors.toList());
            if(allByAuthFields!=null&&allByAuthFields.size()>0)
                rtnList=allByAuthFields.stream()
                        .filter(x->x.getType().equals("0")||
                                (x.getAuthEntryMaps()!=null&&x.getAuthEntryMaps().size()>0&&x.getAuthEntryMaps().stream().anyMatch(y->y.getOriginAuObjId().equals(originAuObjId)))).collect(Collectors.toList());
        }
        return rtnList;
    }
    public List<CustomAuthEntry> getByAuObj(String authFieldId,String auObjId){
        List<CustomAuthEntry> rtnList=new ArrayList<>();
        // This applies the same filtering as getByOriginAuObj, but maps are matched on their
        // custom object id instead of their origin object id.
        List<CustomAuthEntry> all = this.getAll();
        if(all!=null&&all.size()>0) {
            List<CustomAuthEntry> allByAuthFields = all.stream().filter(x -> x.getAuthFieldId().equals(authFieldId)).collect(Collectors.toList());
            if (allByAuthFields != null && allByAuthFields.size() > 0)
                rtnList = allByAuthFields.stream().filter(x -> x.getType().equals("0") ||
                        (x.getAuthEntryMaps() != null && x.getAuthEntryMaps().size() > 0 && x.getAuthEntryMaps().stream().anyMatch(y -> y.getCustomAuObjId().equals(auObjId)))).collect(Collectors.toList());
        }
        return rtnList;
    }

    public CustomAuthEntry getByOriginOp(String authFieldId, String originAuthObjId, String originAuthOpId) {
        return null;
    }

    public void removeCache() {
        PersistenceUtility.removeAllCustomAuObjCahce();
    }
}
