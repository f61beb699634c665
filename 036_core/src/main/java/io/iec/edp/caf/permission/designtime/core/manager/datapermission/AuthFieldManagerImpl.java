/*
 * Manages design-time auth field records: creating, modifying, removing and querying them, with
 * each write run in a JpaTransaction and the PersistenceUtility cache updated after it. Adding a
 * non-group field either builds a partition table name from its code and registers a matching
 * logic object, or requires that a given partition table already exists as a logic object. Read
 * paths start from a cached full field list and fill type-1 fields with their deserialized
 * fetcher, logic-object name, source id and groups. Business objects of layer 2 or 3 are mixed in
 * as navigation entries. Assignment queries filter fields through operation maps, permissions and
 * re-assignments, then pull in navigation ancestors to form a tree.
 */
package io.iec.edp.caf.permission.designtime.core.manager.datapermission;

import io.iec.caf.data.jpa.repository.CafI18nColumnDict;
import io.iec.caf.data.jpa.repository.CafI18nEntity;
import io.iec.edp.caf.boot.context.CAFContext;
import io.iec.edp.caf.businessobject.api.entity.BusinessObjectEntity;
import io.iec.edp.caf.businessobject.api.service.BusinessObjectService;
import io.iec.edp.caf.commons.transaction.JpaTransaction;
import io.iec.edp.caf.commons.transaction.TransactionPropagation;
import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.datepermission.designtime.api.data.ReAssign;
import io.iec.edp.caf.permission.api.data.assigntime.Auresult;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthFieldGenerateParam;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthFieldGroup;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthFieldType;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthLogicObj;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpMap;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.Authorization;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.DataFetcher;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.FetcherType;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.GSPAuthPermission;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthFieldManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthLogicObjManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthOpMapManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthPermissionManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthorizationManager;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthFieldGroupRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthFieldRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.ReAssign.ReAssignRepositiory;
import io.iec.edp.caf.permission.util.EntityManagerProducer;
import io.iec.edp.caf.permission.util.PersistenceUtility;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Primary;

/**
 * Implementation of AuthFieldManager whose only fields are the injected collaborators; all caching
 * goes through static PersistenceUtility methods, so every instance shares one cache.
 */
@Primary
public class AuthFieldManagerImpl implements AuthFieldManager {
    private AuthFieldRepository authFieldRepo;
    private AuthLogicObjManager authLogicObjManager;
    private AuthFieldGroupRepository authFieldGroupRepo;
    private BusinessObjectService bizService;
    private AuthOpMapManager authOpMapManager;
    private AuthPermissionManager authPermissionManager;
    private AuthorizationManager authorizationManager;
    private ReAssignRepositiory reAssignRepositiory;

    public AuthFieldManagerImpl(AuthFieldRepository repo
            , AuthLogicObjManager authLogicObjManager
            , AuthFieldGroupRepository authFieldGroupRepo
            , BusinessObjectService bizService
            , AuthPermissionManager authPermissionManager
            , AuthOpMapManager authOpMapManager
            , AuthorizationManager authorizationManager
            , ReAssignRepositiory reAssignRepositiory) {
        this.authFieldRepo = repo;
        this.authLogicObjManager = authLogicObjManager;
        this.authFieldGroupRepo = authFieldGroupRepo;
        this.bizService = bizService;
        this.authOpMapManager = authOpMapManager;
        this.authPermissionManager = authPermissionManager;
        this.authorizationManager = authorizationManager;
        this.reAssignRepositiory = reAssignRepositiory;
    }

    /**
     * Adds an auth field, creating its logic partition table when none is given.
     *
     * @param obj
     * @return
     */
    @Override
    public AuthField add(AuthField obj) {
        // An explicit ID must not already be taken; a blank ID skips this check and is passed to
        // save as it is.
        if (!StringUtils.isBlank(obj.getId()) && checkIdExist(obj.getId())){
            throw new RuntimeException(String.format("ID\u4e3a(%s)\u7684\u6743\u9650\u5b57\u6bb5\u5df2\u7ecf\u5b58\u5728\uff01", obj.getId()));
        }
        // An empty id makes checkCodeExist test the code against every row, because a new record
        // has no row of its own to exclude.
        if (checkCodeExist(obj.getCode(), "")) {
            throw new RuntimeException(String.format("\u7f16\u53f7\u4e3a(%s)\u7684\u6743\u9650\u5b57\u6bb5\u5df2\u7ecf\u5b58\u5728\uff01", obj.getCode()));
        }
        CafI18nColumnDict dict = new CafI18nColumnDict();
        // Per-language names travel in the dictionary under the column key "name"; with no names
        // the dictionary is saved with no i18n values.
        if (obj.getNameLanguage() != null && obj.getNameLanguage().size() > 0) {
            Map<String, Map<String, String>> multiLan = new HashMap<String, Map<String, String>>() {
            };
            multiLan.put("name", obj.getNameLanguage());
            dict.setColI18nValues(multiLan);
        }
        // Records without a sort order get 10, layer 1 and sysInit false, so later sorting and
        // comparisons never meet null for these fields.
        if (obj.getSortOrder() == null) {
            obj.setSortOrder(10);
            if (obj.getIsGlobal() != null && obj.getIsGlobal()) {
                obj.setSortOrder(10);
            }
        }
        if (obj.getLayer() == null) {
            obj.setLayer(1);
        }
        if (obj.getSysInit() == null) {
            obj.setSysInit(false);
        }
        // A new field always starts in state "1", with the current user and date as its creator.
        obj.setState("1");
        obj.setCreateInfo(PersistenceUtility.getCurrentUser(), PersistenceUtility.getCurrentDate());
        AuthFieldType type = obj.getType();
        //groups are saved directly without fetcher or partition table
        if (type == AuthFieldType.Group) {
            authFieldRepo.save(obj, dict);
            PersistenceUtility.removeAllAuthFieldCahce();
            PersistenceUtility.setAuthFieldCacheById(obj.getId(), obj);
            return obj;
        }
        DataFetcher fetcher = obj.getDataFetcher();
        if (fetcher != null && fetcher != new DataFetcher()) {
            // A fetcher with no type takes the field's AoFetcherType; only type number 1 stores
            // the fetcher in serialized form, and that form is what the read paths deserialize.
            if (fetcher.getType() == null) {
                fetcher.setType(obj.getAoFetcherType());
            }
            if(type.getNum().intValue() == 1) {
                obj.setDataFetcherSerialize(DataFetcher.serializeAoDataFetcher(obj.getDataFetcher()));
            }
        }
        // The field row, any new logic object and the group rows are written in one transaction;
        // any exception rolls it back and is rethrown to the caller.
        JpaTransaction tran = JpaTransaction.getTransaction();
        tran.begin(TransactionPropagation.REQUIRED);
        try {
            //no partition table given: generate one from the code
            if (StringUtils.isBlank(obj.getPartitionTable())) {
                boolean isYear = false;
                if(obj.getIsYear() != null && obj.getIsYear()){
                    isYear = true;
                }
                // Example: code "ORG" on a non-year field gives "GSPAuresultORG"; a code that is
                // too long throws before anything is saved.
                String partitionTable = buildPartitionTable(isYear, obj.getCode());
                obj.setPartitionTable(partitionTable);
                // The field is saved before the logic object is built, so the partition name and
                // source id set below are placed on obj after this save call.
                authFieldRepo.save(obj, dict);
                // With fetcher type None no logic object is created, and the field keeps only the
                // generated table name.
                if (obj.getAoFetcherType() != FetcherType.None) {
                    AuthLogicObj logicObj = new AuthLogicObj();
                    obj.setPartitionTableSourceId(partitionTable);
                    logicObj.setDataSourceId(partitionTable);
                    // Id, code and data source id of the logic object all equal the table name,
                    // which is how getById and getAllWithLogic find it again through the field's
                    // partitionTable.
                    logicObj.setId(partitionTable);
                    logicObj.setCode(partitionTable);
                    // The name uses the entry for the current language, then the plain name, then
                    // empty, and a fixed suffix is appended to it.
                    String name = "";
                    if (obj.getNameLanguage() != null
                            && obj.getNameLanguage().containsKey(CAFContext.current.getLanguage())
                    ) {
                        name = obj.getNameLanguage().get(CAFContext.current.getLanguage());
                    } else if (obj.getName() != null) {
                        name = obj.getName();
                    }
                    logicObj.setName(name + "\u903b\u8f91\u5206\u533a");
                    logicObj.setIsYear(obj.getIsYear());
                    // If the parent is itself a business object its id is used directly; otherwise
                    // getBusinessId walks up the parent fields to find one.
                    if (obj.getIsParentSu() != null && obj.getIsParentSu()) {
                        logicObj.setBusinessID(obj.getParentId());
                    } else {
                        logicObj.setBusinessID(getBusinessId(obj.getParentId()));
                    }

                    obj.setPartitionTableName(logicObj.getName());
                    obj.setPartitionTableSourceId(logicObj.getDataSourceId());
                    authLogicObjManager.add(logicObj);
                }
            } else {
                // A given partition table must already exist as a logic object; otherwise this
                // throws, and nothing has been saved in this branch.
                AuthLogicObj logicObj = authLogicObjManager.get(obj.getPartitionTable());
                if (logicObj == null) {
                    throw new RuntimeException("\u903b\u8f91\u5206\u533a\u8868(" + obj.getPartitionTable() + ")\u4e0d\u5b58\u5728\uff01");
                }
                obj.setPartitionTableName(logicObj.getName());
                obj.setPartitionTableSourceId(logicObj.getDataSourceId());
                authFieldRepo.save(obj, dict);
            }

            if (obj.getAuthFieldGroups() != null && obj.getAuthFieldGroups().size() > 0) {
                // Each group gets a fresh GUID and create info, so incoming group IDs are
                // discarded; the link to this field comes from the group objects as passed in.
                for (AuthFieldGroup group : obj.getAuthFieldGroups()) {
                    group.setId(PersistenceUtility.createGuid());
                    group.setCreateInfo(PersistenceUtility.getCurrentUser(), PersistenceUtility.getCurrentDate());
                }
                authFieldGroupRepo.saveAll(obj.getAuthFieldGroups());
            }
            tran.commit();
        } catch (Exception ex) {
            tran.rollback();
            throw ex;
        }
        // After commit the whole-list cache is cleared and the ID entry is set to this same obj,
        // so getById returns it without a reload.
        PersistenceUtility.removeAllAuthFieldCahce();
        PersistenceUtility.setAuthFieldCacheById(obj.getId(), obj);
        return obj;
    }

    /**
     * Deletes a field and its group rows in one transaction; an unknown ID returns "" without
     * error, and the result is always "".
     */
    public String remove(String authField) {
        AuthField obj = authFieldRepo.findById(authField).orElse(null);
        if (obj == null) {
            return "";
        }
        JpaTransaction tran = JpaTransaction.getTransaction();
        // Group rows are deleted with native SQL through the EntityManager of the
        // "EntityManagerProducer" bean, with positional parameter ?0 bound to the field ID.
        EntityManagerProducer entityManagerProducer = SpringBeanUtils.getBean("EntityManagerProducer", EntityManagerProducer.class);
        EntityManager em = entityManagerProducer.getEm();
        try {
            tran.begin(TransactionPropagation.REQUIRED);
            authFieldRepo.deleteById(authField);
            Query query = em.createNativeQuery("delete from gspauthfieldGroup where authfield=?0", Auresult.class);
            query.setParameter(0, obj.getId());
            query.executeUpdate();
            tran.commit();
        } catch (Exception ex) {
            tran.rollback();
            throw ex;
        }
        // Both the list cache and the ID entry are dropped, so later reads no longer see the
        // removed field.
        PersistenceUtility.removeAllAuthFieldCahce();
        PersistenceUtility.removeAuthFieldCahceById(obj.getId());
        return "";
    }

    /**
     * Modifies an auth field and replaces its groups.
     *
     * @param obj
     * @return the auth field ID
     */
    @Override
    public String modify(AuthField obj) {
        // Passing this record's own ID lets it keep its code while still rejecting codes used by
        // other rows.
        if (checkCodeExist(obj.getCode(), obj.getId())) {
            throw new RuntimeException(String.format("\u7f16\u53f7\u4e3a(%s)\u7684\u6743\u9650\u5b57\u6bb5\u5df2\u7ecf\u5b58\u5728\uff01", obj.getCode()));
        }
        CafI18nColumnDict dict = new CafI18nColumnDict();
        if (obj.getNameLanguage() != null && obj.getNameLanguage().size() > 0) {
            Map<String, Map<String, String>> multiLan = new HashMap<String, Map<String, String>>() {
            };
            multiLan.put("name", obj.getNameLanguage());
            dict.setColI18nValues(multiLan);
        }
        // Defaults differ from add: a missing sort order becomes 0 here rather than 10.
        if (obj.getSortOrder() == null) {
            obj.setSortOrder(0);
        }
        if (obj.getSysInit() == null) {
            obj.setSysInit(false);
        }
        if (obj.getLayer() == null) {
            obj.setLayer(1);
        }

        // Creator and created time are copied from the stored row so that saving the incoming
        // object keeps them; the row must already exist.
        AuthField old = authFieldRepo.findById(obj.getId()).orElse(null);
        obj.setCreateInfo(old.getCreator(), old.getCreatedTime());
        obj.setEditInfo(PersistenceUtility.getCurrentUser(), PersistenceUtility.getCurrentDate());
        AuthFieldType type = obj.getType();
        // Type-1 fields re-serialize their current fetcher, replacing the stored serialized form.
        if (type.getNum().intValue() == 1) {
            obj.setDataFetcherSerialize(DataFetcher.serializeAoDataFetcher(obj.getDataFetcher()));
        }
        //keep the stored partition table when none is given
        if (StringUtils.isBlank(obj.getPartitionTable())) {
            obj.setPartitionTable(old.getPartitionTable());
        }

        JpaTransaction tran = JpaTransaction.getTransaction();
        try {
            tran.begin(TransactionPropagation.REQUIRED);
            authFieldRepo.save(obj, dict);
            // Groups are replaced wholesale: all stored ones are deleted, then the given ones are
            // inserted with fresh IDs, so a null or empty list clears every group.
            authFieldGroupRepo.deleteByAuthField(obj.getId());
            if (obj.getAuthFieldGroups() != null && obj.getAuthFieldGroups().size() > 0) {
                for (AuthFieldGroup group : obj.getAuthFieldGroups()) {
                    group.setId(PersistenceUtility.createGuid());
                    group.setCreateInfo(PersistenceUtility.getCurrentUser(), PersistenceUtility.getCurrentDate());
                }
                authFieldGroupRepo.saveAll(obj.getAuthFieldGroups());
            }
            tran.commit();
        } catch (Exception ex) {
            tran.rollback();
            throw ex;
        }
        // The ID entry is evicted rather than re-primed, so the next getById rebuilds the field
        // from the repository.
        PersistenceUtility.removeAllAuthFieldCahce();
        PersistenceUtility.removeAuthFieldCahceById(obj.getId());
        return obj.getId();
    }

    /**
     * With a blank id any row with the code counts; otherwise only rows with a different ID count.
     */
    private Boolean checkCodeExist(String code, String id) {
        if (StringUtils.isBlank(id)) {
            return authFieldRepo.existsByCode(code);
        } else {
            return authFieldRepo.existsByCodeAndIdNot(code, id);
        }
    }

    private Boolean checkIdExist(String id) {
        return authFieldRepo.existsById(id);
    }

    /**
     * Year fields allow codes of at most 12 characters and others at most 16; for example, a
     * 14-character code passes for a non-year field but throws for a year field.
     */
    private String buildPartitionTable(Boolean isYear, String code) {
        Integer length = code.length();
        Integer maxLen = isYear ? 12 : 16;
        if (length <= maxLen) {
            return "GSPAuresult" + code;
        } else {
            throw new RuntimeException("\u81ea\u52a8\u751f\u6210\u7684\u903b\u8f91\u5206\u533a\u8868\u8868\u540d\u8fc7\u957f\uff0c\u8bf7\u5c06\u6743\u9650\u5b57\u6bb5\u7f16\u53f7\u4fee\u6539\u4e3a" + maxLen + "\u4ee5\u5185\uff0c\u6216\u8005\u624b\u5de5\u9009\u62e9\u903b\u8f91\u5206\u533a\u8868\uff01");
        }
    }

    /**
     * Walks up parent auth fields until one marked isParentSu and returns that field's parent ID;
     * a blank ID or a missing row gives "".
     */
    public String getBusinessId(String id) {
        if (StringUtils.isBlank(id)) {
            return "";
        }
        AuthField obj = authFieldRepo.findById(id).orElse(null);
        if (obj != null) {
            if (Boolean.TRUE.equals(obj.getIsParentSu())) {
                return obj.getParentId();
            } else {
                return getBusinessId(obj.getParentId());
            }
        } else {
            return "";
        }
    }

    @Override
    public List<AuthField> getAll() {
        // The list from getAllWithLogic is deep-cloned item by item; any clone failure becomes a
        // RuntimeException with a fixed message, and the original cause is dropped.
        List<AuthField> listCache = getAllWithLogic();
        List<AuthField> list = new ArrayList<>();

        //work on copies so the cached instances stay unchanged
        try {
            for (AuthField item : listCache) {
                list.add((AuthField) item.deepClone());
            }
        } catch (Exception ex) {
            throw new RuntimeException("\u590d\u5236\u6743\u9650\u5b57\u6bb5\u51fa\u9519\uff01");
        }
        // All group rows are read in one query and matched in memory to type-1 fields; a field
        // with no match keeps whatever groups it already had.
        List<AuthFieldGroup> listGroups = authFieldGroupRepo.findAll();
        if (listGroups != null && listGroups.size() > 0) {
            for (AuthField authField : list) {
                if (authField.getType().getNum().intValue() != 1) {
                    continue;
                }
                List<AuthFieldGroup> findGroups = listGroups.stream().filter(x -> x.getAuthField().equals(authField.getId())).collect(Collectors.toList());
                if (findGroups != null && findGroups.size() > 0) {
                    authField.setAuthFieldGroups(findGroups);
                }
            }
        }
        // Navigation business objects are appended after the auth fields without sorting,
        // converted with type NavObject.
        List<BusinessObjectEntity> bizObjs = getAuthNavs();
        for (BusinessObjectEntity item : bizObjs) {
            AuthField authField = convertToAuthField(item);
            list.add(authField);
        }
        return list;
    }

    public List<AuthField> getAllNoNavNoGroup() {
        // A null cache means the list has not been loaded yet; if the table is empty, an empty
        // list is returned and nothing is cached, so the next call queries again.
        List<AuthField> listCache = PersistenceUtility.getAllAuthFieldCache();
        if (listCache == null) {
            listCache = new ArrayList<>();
            // IDs come from one native query, then each row is loaded by itself with all i18n
            // columns; IDs that no longer resolve are skipped.
            String sql = "select id from gspauthfield";
            EntityManager em = SpringBeanUtils.getBean(EntityManager.class);
            Query nativeQuery = em.createNativeQuery(sql);
            List resultList = nativeQuery.getResultList();
            if (resultList == null || resultList.size() == 0) {
                return new ArrayList<>();
            }

            for (Object id : resultList) {
                CafI18nEntity<AuthField> authFieldCafI18nEntity = authFieldRepo.findByIdWithAllI18nColumn(id.toString()).orElse(null);
                if (authFieldCafI18nEntity == null) {
                    continue;
                }
                AuthField authField = authFieldCafI18nEntity.getEntity();
                authField.setNameLanguage(authFieldCafI18nEntity.getDict().get().getI18nValues("name"));
                // The name is replaced by the current-language value, so cached names follow the
                // language of the request that filled the cache.
                if (authField.getNameLanguage() != null &&
                        authField.getNameLanguage().containsKey(CAFContext.current.getLanguage())
                ) {
                    authField.setName(authField.getNameLanguage().get(CAFContext.current.getLanguage()));
                }
                listCache.add(authField);
            }

            PersistenceUtility.setAllAuthFieldCache(listCache);
        }
        return listCache;
    }

    private List<BusinessObjectEntity> getAuthNavs() {
        // Only business objects of layer 2 or 3 serve as navigation nodes.
        List<BusinessObjectEntity> bizList = bizService.getBusinessObjectList();
        return bizList.stream().filter(x -> x.getLayer() == 2 || x.getLayer() == 3).collect(Collectors.toList());
    }

    /**
     * Fills fields in place on the elements returned by getAllNoNavNoGroup; types other than
     * number 1 are skipped, while a null type is handled like type 1.
     */
    public List<AuthField> getAllWithLogic() {
        List<AuthField> authFields = getAllNoNavNoGroup();
        List<AuthLogicObj> authLogicObjs = authLogicObjManager.getAll();
        for (AuthField authField : authFields) {
            AuthFieldType type = authField.getType();
            if (type != null && type.getNum().intValue() != 1) {
                continue;
            }
            // Every type-1 field gets its fetcher deserialized, even when it has no partition
            // table.
            authField.setDataFetcher(DataFetcher.deserializeAoDataFetcher(authField.getDataFetcherSerialize()));
            if (StringUtils.isBlank(authField.getPartitionTable())) {
                continue;
            }
            // The logic object is matched by ID against partitionTable; partition name, source id
            // and groups (one query per field) are set only on a match.
            AuthLogicObj authLogicObj = authLogicObjs.stream().filter(logic -> logic.getId().equals(authField.getPartitionTable())).findFirst().orElse(null);
            if (authLogicObj != null) {
                authField.setPartitionTableName(authLogicObj.getName());
                authField.setPartitionTableSourceId(authLogicObj.getDataSourceId());
                authField.setAuthFieldGroups(authFieldGroupRepo.findAllByAuthField(authField.getId()));
            }
        }

        if (authFields != null && authFields.size() <= 0) {
            return new ArrayList<>();
        }
        return authFields;
    }

    @Override
    public List<AuthField> getAllForAssign() {
        List<AuthField> list = getAllNotGlobal();
        for (AuthField item : list) {
            if (!StringUtils.isBlank(item.getShortName())) {
                item.setName(item.getShortName());
            }
        }
        return buildAllTree(list);
    }

    /**
     * Returns the non-global auth fields permitted for the given function operations,
     * without those re-assigned with control type "0" or no control type.
     */
    @Override
    public List<AuthField> getAllByFuncOpMap(List<String> funcOps) {
        // Example pipeline: funcOps ["f1"] keeps maps with funcOpId f1; a permission is kept when
        // its authOp and authorization pair matches a kept map and its authorization is not
        // independent; a field is returned when a kept permission references its ID.
        if (funcOps == null || funcOps.size() <= 0)
            return new ArrayList<>();
        List<AuthField> listAllAuthFiledCache = getAllWithLogic();
        List<AuthField> listAllAuthFiled = listAllAuthFiledCache.stream().filter(x -> !Boolean.TRUE.equals(x.getIsGlobal())).collect(Collectors.toList());
        List<AuthOpMap> listOpMap = authOpMapManager.getAll();
        listOpMap = listOpMap.stream().filter(x -> funcOps.stream().anyMatch(y -> y.equals(x.getFuncOpId()))).collect(Collectors.toList());
        List<GSPAuthPermission> listAuthPermission = authPermissionManager.getAllList();
        List<Authorization> auobjsIndependent = authorizationManager.getIndependentObject();
        boolean isHasIndependentObject = auobjsIndependent != null && auobjsIndependent.size() > 0;
        List<GSPAuthPermission> listPermission = new ArrayList<>();
        for (GSPAuthPermission item : listAuthPermission) {
            // Permissions of independent authorizations are skipped before any matching.
            if (isHasIndependentObject && auobjsIndependent.stream().anyMatch(auobj -> auobj.getId().equals(item.getAuthorizationId())))
                continue;
            if (listOpMap.stream().anyMatch(map -> map.getAuthOpId().equals(item.getAuthOpId()) &&
                    map.getAuthorizationId().equals(item.getAuthorizationId()))) {
                listPermission.add(item);
            }
        }
        // With no matching permission there is nothing to return, so the empty result skips the
        // field scan.
        if (listPermission == null || listPermission.size() <= 0)
            return new ArrayList<>();
        List<AuthField> listRtn = new ArrayList<>();
        boolean isCanMatch = false;
        for (AuthField item : listAllAuthFiled) {
            isCanMatch = listPermission.stream().anyMatch(x -> x.getAuthField().equals(item.getId()));
            if (isCanMatch) {
                listRtn.add(item);
            }
        }

        List<ReAssign> reAssignList = reAssignRepositiory.findAll();
        if(reAssignList != null || reAssignList.size() > 0){
            // Re-assignments with a null control type or "0" mark their auth field IDs for removal
            // from the result.
            reAssignList = reAssignList.stream().filter(x->x.getControlType() == null || x.getControlType().equals("0")).collect(Collectors.toList());
            if(reAssignList != null || reAssignList.size() > 0){
                List<String> removeAuthfields = reAssignList.stream().map(ReAssign::getAuthfieldId).collect(Collectors.toList());
                listRtn = listRtn.stream().filter(x->!removeAuthfields.contains(x.getId())).collect(Collectors.toList());
            }
        }

        // An empty result is returned as a new list instead of being passed to buildAllTree.
        if (listRtn == null || listRtn.size() <= 0)
            return new ArrayList<>();
        return buildAllTree(listRtn);
    }

    private List<AuthField> getAllNotGlobal() {
        return getAllWithLogic().stream().filter(x -> !Boolean.TRUE.equals(x.getIsGlobal())).collect(Collectors.toList());
    }

    /**
     * Keeps only fields whose parent is a business object with a parent ID, then adds their
     * navigation ancestors; a field whose parent is another field is dropped.
     */
    private List<AuthField> buildAllTree(List<AuthField> list) {
        List<BusinessObjectEntity> authNavs = getAuthNavs();
        list = list.stream().filter(x -> x.getIsParentSu() != null && x.getIsParentSu() && x.getParentId() != null).collect(Collectors.toList());
        List<String> parentIds = list.stream().map(x -> x.getParentId()).collect(Collectors.toList());
        for (String parentId : parentIds) {
            getParent(authNavs, parentId, list);
        }
        return list;
    }

    /**
     * Adds the navigation object parentId and then its ancestors, stopping at one already in the
     * list or not found among the navigation objects. Example: field F under N3, N3 under N2 adds
     * N3 and then N2; a second field under N3 stops at once.
     */
    private void getParent(List<BusinessObjectEntity> bizList, String parentId, List<AuthField> listAuobj) {
        if (listAuobj != null) {
            if (listAuobj.stream().anyMatch(x -> x.getId().equals(parentId))) {
                return;
            }
        }
        BusinessObjectEntity findObj = bizList.stream().filter(x -> x.getId().equals(parentId)).findAny().orElse(null);
        if (findObj == null) {
            return;
        }
        AuthField authField = convertToAuthField(findObj);
        listAuobj.add(authField);
        if (findObj.getParentId() != null && !StringUtils.isBlank(findObj.getParentId())) {
            getParent(bizList, findObj.getParentId(), listAuobj);
        }
    }

    /**
     * Maps a business object onto a NavObject auth field, leaving a blank parent ID as null so it
     * never matches a parent.
     */
    private AuthField convertToAuthField(BusinessObjectEntity authNav) {
        AuthField authField = new AuthField();
        authField.setId(authNav.getId());
        authField.setCode(authNav.getCode());
        authField.setName(authNav.getName());
        if (!StringUtils.isBlank(authNav.getParentId())) {
            authField.setParentId(authNav.getParentId());
        }
        authField.setSortOrder(authNav.getSortOrder());
        authField.setLayer(authNav.getLayer());
        authField.setType(AuthFieldType.NavObject);
        return authField;
    }

    @Override
    public List<AuthField> getGlobalAuthFields() {
        // Reads directly from the repository, bypassing the cache; fetchers are deserialized for
        // every type, and the list is sorted by sortOrder in ascending order.
        List<AuthField> list = authFieldRepo.findAllByIsGlobal(true);
        if (list != null && list.size() > 0) {
            for (AuthField item : list) {
                if (!StringUtils.isBlank(item.getShortName())) {
                    item.setName(item.getShortName());
                }
                item.setDataFetcher(DataFetcher.deserializeAoDataFetcher(item.getDataFetcherSerialize()));
            }
            list = list.stream().sorted(Comparator.comparing(AuthField::getSortOrder)).collect(Collectors.toList());
        }
        return list;
    }

    public List<AuthField> getAuDataControl() {
        List<AuthField> list = getAllWithLogic();
        // Keeps only fields whose auDataControl is true, then shows their short names in place of
        // names.
        list = list.stream().filter(x -> x.getAuDataControl() != null && x.getAuDataControl()).collect(Collectors.toList());
        if (list != null && list.size() > 0) {
            for (AuthField item : list) {
                if (!StringUtils.isBlank(item.getShortName())) {
                    item.setName(item.getShortName());
                }
            }
        }
        return list;
    }

    /**
     * Returns the field's SU, falling back to "Sys" for a null field or a blank SU.
     */
    public String getSu(AuthField authField) {
        if (authField == null) {
            return "Sys";
        }
        if (!StringUtils.isBlank(authField.getSU())) {
            return authField.getSU();
        }
        return "Sys";
    }

    public String getSuByAuthFieldId(String authFieldId) {
        AuthField authField = getById(authFieldId);
        return getSu(authField);
    }

    @Override
    public AuthField getById(String id) {
        // A cache hit is returned as it is; on a miss, fields of types other than 1 are returned
        // without being filled and are not cached.
        AuthField authField = PersistenceUtility.getAuthFieldCacheById(id);
        if(authField != null){
            return authField;
        }
        authField = authFieldRepo.findById(id).orElse(null);
        if (authField == null) {
            return null;
        }
        AuthFieldType type = authField.getType();
        if (type.getNum().intValue() != 1) {
            return authField;
        }
        authField.setDataFetcher(DataFetcher.deserializeAoDataFetcher(authField.getDataFetcherSerialize()));
        // A type-1 field gets the logic-object name and source id; groups are then fetched again
        // by the requested ID and set only when non-empty, and the result is cached.
        AuthLogicObj authLogicObj = authLogicObjManager.get(authField.getPartitionTable());
        if (authLogicObj != null) {
            authField.setPartitionTableName(authLogicObj.getName());
            authField.setPartitionTableSourceId(authLogicObj.getDataSourceId());
            authField.setAuthFieldGroups(authFieldGroupRepo.findAllByAuthField(authField.getId()));
        }
        List<AuthFieldGroup> listGroups = authFieldGroupRepo.findAllByAuthField(id);
        if (listGroups != null && listGroups.size() > 0) {
            authField.setAuthFieldGroups(listGroups);
        }
        PersistenceUtility.setAuthFieldCacheById(id, authField);
        return authField;
    }

    public String generateAuthfield(AuthFieldGenerateParam newGenerateObj){
        // A blank ID is filled with a GUID first so that the ID can be returned once add has run.
        if(StringUtils.isBlank(newGenerateObj.getId())){
            newGenerateObj.setId(PersistenceUtility.createGuid());
        }
        AuthField newObj = new AuthField();
        newObj.setId(newGenerateObj.getId());
        newObj.setCode(newGenerateObj.getCode());
        newObj.setName(newGenerateObj.getName());
        newObj.setAoFetcherType(newGenerateObj.getAoFetcherType());
        newObj.setDataFetcher(new DataFetcher());
        // Parameter values are copied onto the field and onto a new fetcher; the fetcher's type is
        // the same AoFetcherType as the field's.
        newObj.setDataSourceId(newGenerateObj.getDataSourceId());
        newObj.setDataSourceType(newGenerateObj.getDataSourceType());
        if(newGenerateObj.getAuDataControl() != null){
            newObj.setAuDataControl(newGenerateObj.getAuDataControl());
        }
        DataFetcher dataFetcher = new DataFetcher();
        dataFetcher.setDataSource(newGenerateObj.getDataSourceId());
        dataFetcher.setDataSourceType(newGenerateObj.getDataSourceType());
        dataFetcher.setKey(newGenerateObj.getKey());
        dataFetcher.setCodeRow(newGenerateObj.getCodeRow());
        dataFetcher.setNameRow(newGenerateObj.getNameRow());
        dataFetcher.setFilter(newGenerateObj.getFilter());
        dataFetcher.setHierarchicalInfo(newGenerateObj.getHierarchicalInfo());
        dataFetcher.setHierarchicalType(newGenerateObj.getHierarchicalType());
        dataFetcher.setListElements(newGenerateObj.getListElements());
        dataFetcher.setRuleType(newGenerateObj.getRuleType());
        dataFetcher.setType(newGenerateObj.getAoFetcherType());
        newObj.setDataFetcher(dataFetcher);
        newObj.setIsYear(newGenerateObj.getIsYear());
        newObj.setYearVariable(newGenerateObj.getYearVariable());
        // A blank partition table here makes add generate one from the code, which brings in its
        // length limit.
        newObj.setPartitionTable(newGenerateObj.getPartitionTable());
        newObj.setParentId(newGenerateObj.getParentId());
        newObj.setDisplayTree(newGenerateObj.getDisplayTree());
        // Generated fields are always detail Object fields at layer 4, non-global, with no
        // business-object parent and no groups.
        newObj.setIsDetail(true);
        newObj.setType(AuthFieldType.Object);
        newObj.setAuthFieldGroups(new ArrayList<>());
        newObj.setIsGlobal(false);
        newObj.setIsParentSu(false);
        newObj.setLayer(4);
        newObj.setNote("\u81ea\u52a8\u751f\u6210\u7684\u6743\u9650\u5b57\u6bb5");
        // Going through add applies the same ID and code checks, partition-table handling and
        // cache refresh as a manual add.
        this.add(newObj);
        return newObj.getId();
    }

    @Override
    public void removeAuthfield(String id){
        // Delegates to remove and discards its always-empty result.
        this.remove(id);
    }

    public void modifyAuthfield(AuthFieldGenerateParam obj){
        // Only code and name change; the instance comes from getById and may be one held by the
        // cache.
        AuthField old = this.getById(obj.getId());
        old.setCode(obj.getCode());
        old.setName(obj.getName());
        try {
            this.modify(old);
        } catch (RuntimeException ex) {
            // On failure the ID entry is evicted, so the changed code and name do not stay cached
            // and a later getById reloads from the repository.
            PersistenceUtility.removeAuthFieldCahceById(old.getId());
            throw ex;
        }
    }
}
