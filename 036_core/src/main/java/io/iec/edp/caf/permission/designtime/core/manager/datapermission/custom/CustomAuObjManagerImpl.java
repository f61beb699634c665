/*
 * Serves custom authorization objects. Listing reads a cache held by PersistenceUtility first and
 * falls back to the repository, while single lookups by id always go to the repository.
 */
package io.iec.edp.caf.permission.designtime.core.manager.datapermission.custom;

import io.iec.edp.caf.datepermission.designtime.api.data.CustomAuObj;
import io.iec.edp.caf.datepermission.designtime.api.manager.CustomAuObjManager;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.custom.CustomAuObjRepository;
import io.iec.edp.caf.permission.util.PersistenceUtility;

import java.util.ArrayList;
import java.util.List;

public class CustomAuObjManagerImpl implements CustomAuObjManager {
    private CustomAuObjRepository customAuObjRepo;
    public CustomAuObjManagerImpl(CustomAuObjRepository customAuObjRepo){
        this.customAuObjRepo=customAuObjRepo;
    }
    @Override
    public List<CustomAuObj> getAll() {
        // A null cache result means nothing is cached. The repository result is then returned
        // without being written back to the cache here.
        List<CustomAuObj> customAuObjs=PersistenceUtility.getAllCustomAuObjCache();
        if(customAuObjs==null){
            customAuObjs=customAuObjRepo.findAll();
            if(customAuObjs==null)
                customAuObjs=new ArrayList<>();
        }
        return customAuObjs;
    }

    @Override
    public CustomAuObj getById(String id) {
        // A missing id yields null rather than an empty Optional.
        return customAuObjRepo.findById(id).orElse(null);
    }
}
