/*
 * Answers whether an authorization and auth field pair has a re-assignment record, and lists all
 * records filled with display data. The singleton takes its collaborators from the Spring context
 * through static fields resolved when the class is loaded. getReAssign runs a native query and
 * getReAssignObj uses the repository; each caches its answer in PersistenceUtility under the two
 * ids joined together. getAll joins each record with its auth field, and then with either a custom
 * authorization object or an authorization, depending on the record type.
 */
package io.iec.edp.caf.permission.designtime.core.manager.datapermission.ReAssign;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.datepermission.designtime.api.data.CustomAuObj;
import io.iec.edp.caf.datepermission.designtime.api.data.ReAssign;
import io.iec.edp.caf.datepermission.designtime.api.manager.CustomAuObjManager;
import io.iec.edp.caf.datepermission.designtime.api.manager.ReAssignManager;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.Authorization;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthFieldManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthorizationManager;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.ReAssign.ReAssignRepositiory;
import io.iec.edp.caf.permission.util.EntityManagerProducer;
import io.iec.edp.caf.permission.util.PersistenceUtility;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public  class ReAssignManagerImpl implements ReAssignManager {

    private static ReAssignManagerImpl instance = new ReAssignManagerImpl();
    private ReAssignManagerImpl(){}
    public static ReAssignManagerImpl getInstance()
    {
        return  instance;
    }
    /**
     * These static lookups run during class initialisation, after instance is built, so the Spring
     * context must already hold the beans when the class is first used.
     */
    private static ReAssignRepositiory reAssignRepositiory  = SpringBeanUtils.getBean(ReAssignRepositiory.class);
    private static EntityManagerProducer entityManagerProducer =SpringBeanUtils.getBean("EntityManagerProducer",EntityManagerProducer.class);
    private static AuthorizationManager authorizationManager = SpringBeanUtils.getBean(AuthorizationManager.class);
    private static AuthFieldManager authFieldManager = SpringBeanUtils.getBean(AuthFieldManager.class);
    private static CustomAuObjManager customAuObjManager = SpringBeanUtils.getBean(CustomAuObjManager.class);

    public Boolean getReAssign(String authorizationId, String authfieldId) {
        // The cache key is the two ids joined: for example, auth1 and fld2 give auth1fld2.
        String key = authorizationId+authfieldId;
        Object cached =  PersistenceUtility.getReAssignInfoCacheById(authorizationId+authfieldId);
        if(cached!=null)
            return  (Boolean)cached;
        EntityManager em = entityManagerProducer.getEm();
        // Positional parameters ?0 and ?1 are bound below. Only whether a row exists matters, not
        // the selected value.
        Query query = em.createNativeQuery("select authorizationid from gspReAssign where authorizationid=?0 and authfieldid=?1 ");
        query.setParameter(0,authorizationId);
        query.setParameter(1,authfieldId);
        List<String> resultList = query.getResultList();
        if(resultList!=null&& resultList.size()>0){
            // Both outcomes are cached, so a missing record is also answered from the cache on
            // later calls until the entry is removed.
            PersistenceUtility.setReAssignInfoCacheById(key,true);
            return true;
        }else{
            PersistenceUtility.setReAssignInfoCacheById(key,false);
            return  false;
        }
    }

    public ReAssign getReAssignObj(String authorizationId, String authfieldId) {
        String key = authorizationId+authfieldId;
        Object cached =  PersistenceUtility.getReAssignObjCacheById(authorizationId+authfieldId);
        if(cached!=null)
            return  (ReAssign)cached;
        // Looks up the repository bean again and stores it in the static field before the query.
        reAssignRepositiory  = SpringBeanUtils.getBean(ReAssignRepositiory.class);
        ReAssign reAssign =reAssignRepositiory.findByAuthorizationIdAndAuthfieldId(authorizationId, authfieldId);
        // Only found records are cached. A missing record is queried again on each call and
        // returns null.
        if(reAssign!=null){
            PersistenceUtility.setReAssignObjCacheById(key,reAssign);
            return reAssign;
        }
        return reAssign;
    }

    @Override
    public List<ReAssign> getAll() {
        List<ReAssign> reAssignAllList = reAssignRepositiory.findAll();
        List<ReAssign> reAssignList = new ArrayList<>();
        // Auth fields are loaded once. Records whose auth field id matches no field are left out
        // of the result.
        List<AuthField> authFieldList = authFieldManager.getAll();
        for (ReAssign reAssign:reAssignAllList){
            AuthField field = authFieldList.stream().filter(x->reAssign.getAuthfieldId().equals(x.getId())).findAny().orElse(null);
            if(field==null){continue;}
            // Type 1 records refer to custom authorization objects, and a record is dropped when
            // no custom object has its authorization id. Custom objects are reloaded through
            // getAll for each such record.
            if(reAssign.getType().equals("1")){
                List<CustomAuObj> customAuObjList = customAuObjManager.getAll();
                CustomAuObj customAuObj = customAuObjList.stream().filter(x->reAssign.getAuthorizationId().equals(x.getId())).findAny().orElse(null);
                if(customAuObj==null){continue;}
                reAssign.setAuthorizationCode(customAuObj.getCode());
                reAssign.setAuthorizationName(customAuObj.getName());
            }else {
                // Other types look the id up among authorizations, but the record is kept even
                // when none matches, with its authorization code and name left unset.
                List<Authorization> authorizationList = authorizationManager.getAll();
                Authorization authorization = authorizationList.stream().filter(x->reAssign.getAuthorizationId().equals(x.getId())).findAny().orElse(null);
                if(authorization!=null){
                    reAssign.setAuthorizationCode(authorization.getCode());
                    reAssign.setAuthorizationName(authorization.getName());
                }
            }
            // The field data is written onto the repository's own record objects before they are
            // added.
            reAssign.setAuthfieldCode(field.getCode());
            reAssign.setAuthfieldName(field.getName());
            reAssign.setDisplayTree(field.getDisplayTree());
            reAssignList.add(reAssign);
        }
        return reAssignList;
    }


}
