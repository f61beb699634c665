/*
 * Design-time service for permission objects (Authorization rows): it validates and stores them
 * and builds the lists and trees that the configuration screens read. add, modify and remove save
 * the row and then rewrite its operations and entries through the op and entry managers inside one
 * transaction. They clear the permission-object cache immediately and again after commit. Most
 * reads start from getAll, which serves the cached list, and filter it by type codes ("2" marks
 * independent objects, and the global id is excluded). They then attach ops and entries, and
 * buildAllTree appends the business-object ancestors as type "99" nodes. getAllByFuncOpMap joins
 * op maps, permissions, entries, custom merged entries and reassign rows through composite
 * "authorizationId-x" keys to list what a set of function points can control.
 */
package io.iec.edp.caf.permission.designtime.core.manager.datapermission;

import io.iec.edp.caf.businessobject.api.entity.BusinessObjectEntity;
import io.iec.edp.caf.businessobject.api.service.BusinessObjectService;
import io.iec.edp.caf.commons.exception.ExceptionLevel;
import io.iec.edp.caf.datepermission.designtime.api.data.CustomAuObj;
import io.iec.edp.caf.datepermission.designtime.api.data.CustomAuthEntry;
import io.iec.edp.caf.datepermission.designtime.api.data.CustomAuthEntryMap;
import io.iec.edp.caf.datepermission.designtime.api.data.ReAssign;
import io.iec.edp.caf.datepermission.designtime.api.manager.CustomAuObjManager;
import io.iec.edp.caf.datepermission.designtime.api.manager.CustomAuthEntryManager;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthEntry;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpBuildIn;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpMap;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.Authorization;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthorizationOp;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.GSPAuthPermission;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.GSPConstant;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.RefObject;
import io.iec.edp.caf.permission.api.exception.RacMgrException;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthEntryManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthOpMapManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthPermissionManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthorizationManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthorizationOpManager;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthFieldRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthorizationRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.ReAssign.ReAssignRepositiory;
import io.iec.edp.caf.permission.util.PersistenceUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static java.util.stream.Collectors.groupingBy;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Primary;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Implementation Of Authorization Manager
 *
 */

@Primary
public class AuthorizationManagerImpl implements AuthorizationManager {
    /**
     * Repository for the Authorization rows themselves; the cache filled by getAll is loaded from
     * it.
     */
    private AuthorizationRepository authorizationRepo;
    private AuthEntryManager entryManager;
    private BusinessObjectService bizService;
    private AuthorizationOpManager authorizationOpManager;
    private AuthOpMapManager authOpMapManager;
    /**
     * Source of the custom merge settings: type "0" merges a field fully and type "1" merges it
     * partially through its entry maps.
     */
    private CustomAuthEntryManager customAuthEntryManager;
    private AuthFieldRepository authFieldRepo;
    private AuthPermissionManager permissionMgr;
    private CustomAuObjManager customAuObjManager;
    /**
     * ReAssign rows name the permission objects that can be reassigned, and the auth fields to
     * exclude from function-point lists.
     */
    private ReAssignRepositiory reAssignRepositiory;

    /**
     * Every collaborator is injected here and stored as given; none is created or checked by this
     * class.
     */
    public AuthorizationManagerImpl(AuthorizationRepository authorizationRepo
            , AuthEntryManager entryManager
            , BusinessObjectService bizService
            , AuthorizationOpManager authorizationOpManager
            , AuthOpMapManager authOpMapManager
            , CustomAuthEntryManager customAuthEntryManager
            , AuthFieldRepository authFieldRepo
            , AuthPermissionManager permissionMgr
            , CustomAuObjManager customAuObjManager
            , ReAssignRepositiory reAssignRepositiory) {
        this.authorizationRepo = authorizationRepo;
        this.entryManager = entryManager;
        this.bizService = bizService;
        this.authorizationOpManager = authorizationOpManager;
        this.authOpMapManager = authOpMapManager;
        this.customAuthEntryManager = customAuthEntryManager;
        this.authFieldRepo = authFieldRepo;
        this.permissionMgr = permissionMgr;
        this.customAuObjManager = customAuObjManager;
        this.reAssignRepositiory = reAssignRepositiory;
    }

    /**
     * @param code 权限对象编号
     * @param id   权限对象ID
     * @return
     */
    public Boolean checkCodeExist(String code, String id) {
        // A blank id means a new object, so any row with the code counts; otherwise the object's
        // own row is excluded, so that modify can keep its code. Example: code "C1" stored under
        // id "X" gives true for ("C1", "") but false for ("C1", "X").
        if (StringUtils.isBlank(id))
            return authorizationRepo.existsByCode(code);
        else
            return authorizationRepo.existsByCodeAndIdNot(code, id);
    }


    /**
     * @param id 权限对象ID
     * @return
     */
    public Boolean checkIdExist(String id) {
        return authorizationRepo.existsById(id);
    }

    /**
     * 新增一笔授权的权限对象
     *
     * @param obj
     * @return
     * @throws Exception
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Authorization add(Authorization obj) throws Exception {
        // The id clash is checked only when the caller supplied an id; a blank id is replaced by a
        // fresh GUID below and needs no check.
        if (!StringUtils.isBlank(obj.getId()) && checkIdExist(obj.getId())) {
            throw new Exception(String.format("ID为(%s)的权限对象已经存在！", obj.getId()));
        }
        // Passing "" takes the blank-id branch, so the code must be unused by every stored row.
        if (checkCodeExist(obj.getCode(), "")) {
            throw new Exception(String.format("编号为(%s)的权限对象已经存在！", obj.getCode()));
        }

        if (StringUtils.isBlank(obj.getId()))
            obj.setId(PersistenceUtility.createGuid());

        // Defaults applied before saving: a missing sort order becomes 1, and a blank type becomes
        // "1", the ordinary permission-object type.
        if (obj.getSortOrder() == null)
            obj.setSortOrder(1);

        if (StringUtils.isBlank(obj.getType()))
            obj.setType("1");

        // Both creator and creation time come from the current session.
        obj.setCreateInfo(PersistenceUtility.getCurrentUser(),PersistenceUtility.getCurrentDate());
        // The row is saved first, then its ops and entries are rewritten under the same id. A
        // RuntimeException from any of the three is wrapped with error code GSP_SCF_RAC_0102, and
        // rollbackFor = Exception undoes the writes already made.
        try {
            authorizationRepo.save(obj);
            authorizationOpManager.modifyByAuthorizationId(obj.getId(), obj.getAuthOps());
            entryManager.modifyByAuthorizationId(obj.getId(), obj.getAuthEntry());
        } catch (RuntimeException ex) {
            throw new RacMgrException("GSP_SCF_RAC_0102", "权限对象保存失败！", ex, ExceptionLevel.Error, true);
        }
        // The cache is cleared now so that reads later in this transaction reload the rows. A
        // second clear is registered to run after commit, so a cache refilled before the commit is
        // dropped again.
        PersistenceUtility.removeAllAuthObjCahce();
        PersistenceUtility.afterCommit(PersistenceUtility::removeAllAuthObjCahce);
        return obj;
    }

    /**
     * 修改一笔权限对象
     *
     * @param obj
     * @return
     * @throws Exception
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public String modify(Authorization obj) throws Exception {
        // The object's own id is excluded from the uniqueness test, so keeping the same code is
        // allowed.
        if (checkCodeExist(obj.getCode(), obj.getId())) {
            throw new Exception(String.format("编号为(%s)的权限对象已经存在！", obj.getCode()));
        }

        if (obj.getSortOrder() == null)
            obj.setSortOrder(1);

        // The id must name a stored row: its creator and creation time are copied onto the
        // incoming object, which otherwise replaces the row whole.
        Authorization old = authorizationRepo.findById(obj.getId()).orElse(null);
        obj.setCreateInfo(old.getCreator(),old.getCreatedTime());
        obj.setEditInfo(PersistenceUtility.getCurrentUser(),PersistenceUtility.getCurrentDate());

        // Same type default as add, applied after the create info is restored.
        if (StringUtils.isBlank(obj.getType()))
            obj.setType("1");

        // Same write order and error wrapping as add: the row first, then ops, then entries.
        try {
            authorizationRepo.save(obj);
            authorizationOpManager.modifyByAuthorizationId(obj.getId(), obj.getAuthOps());
            entryManager.modifyByAuthorizationId(obj.getId(), obj.getAuthEntry());
        } catch (RuntimeException ex) {
            throw new RacMgrException("GSP_SCF_RAC_0102", "权限对象保存失败！", ex, ExceptionLevel.Error, true);
        }
        PersistenceUtility.removeAllAuthObjCahce();
        PersistenceUtility.afterCommit(PersistenceUtility::removeAllAuthObjCahce);
        // An empty string is the success result; failures are reported only by exceptions.
        return "";
    }


    /**
     * 删除一笔权限对象
     *
     * @param id 权限对象ID
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public String remove(String id){
        // The row is deleted, and the same calls that add uses to write ops and entries are given
        // null for this id.
        authorizationRepo.deleteById(id);
        authorizationOpManager.modifyByAuthorizationId(id, null);
        entryManager.modifyByAuthorizationId(id, null);
        // Same cache clearing as add: immediately, and once more after commit.
        PersistenceUtility.removeAllAuthObjCahce();
        PersistenceUtility.afterCommit(PersistenceUtility::removeAllAuthObjCahce);
        return "";
    }

    /**
     * 获得所有的GSPAuthorizations
     */
    @Override
    public List<Authorization> getAll() {
        // A null cache triggers a full repository load, which is then stored, so later calls skip
        // the database until a write clears it.
        List<Authorization> listCache = PersistenceUtility.getAllAuthObjCache();
        if (listCache == null) {
            listCache = authorizationRepo.findAll();
            PersistenceUtility.setAllAuthObjCache(listCache);
        }

        // A blank parent id is filled with the business id on every call, cached or not, so tree
        // code can follow parentId alone. The value is written onto the returned list items
        // themselves.
        for (Authorization authObj : listCache){
            if (StringUtils.isBlank(authObj.getParentId()))
                authObj.setParentId(authObj.getBusinessId());
        }

        return listCache;
    }

    @Override
    public List<Authorization> getAllForDesign() {
        // The items are copied by reference into a new list, so the business-object nodes appended
        // below never enter the list that getAll returned.
        List<Authorization> listCache = getAll();
        List<BusinessObjectEntity> authNavs = bizService.getBusinessObjectList();
        List<Authorization> list = new ArrayList<Authorization>();
        try {
            for (Authorization item : listCache) {
                list.add(item);
            }
        } catch (Exception ex) {
            throw new RuntimeException("复制权限对象出错！", ex);
        }
        // Every business object becomes a type "99" node placed after the permission objects.
        for (BusinessObjectEntity item : authNavs) {
            list.add(convertToAuthorization(item));
        }

        return list;
    }

    /**
     * Builds the tree node for a business object; type "99" separates these nodes from real
     * permission objects.
     */
    private Authorization convertToAuthorization(BusinessObjectEntity authNav) {
        Authorization authobj = new Authorization();
        authobj.setId(authNav.getId());
        authobj.setCode(authNav.getCode());
        authobj.setName(authNav.getName());
        // A blank parent id is left unset, which makes the node a root.
        if (!StringUtils.isBlank(authNav.getParentId()))
            authobj.setParentId(authNav.getParentId());
        authobj.setSortOrder(authNav.getSortOrder());
        authobj.setType("99");
        return authobj;
    }


    /**
     * 权限配置使用的方法：获得展示树
     *
     * @return
     */
    @Override
    public List<Authorization> getAllWithBizobject() {
        // The global object and type "2" independent objects are excluded. Ops come from
        // getByAuthorization, entries are then loaded, and finally the missing business-object
        // ancestors are appended.
        List<Authorization> result = getAllNoGlobalAndWithOp();
        result = result.stream().filter(x -> !"2".equals(x.getType())).collect(Collectors.toList());

        getAuthEntry(result);
        buildAllTree(result);
        return result;

    }

    /**
     * 获得所有独立对象类型的权限对象，权限配置使用
     *
     * @return
     */
    @Override
    public List<Authorization> getIndependentObject() {
        // A null or empty list is returned as-is; otherwise only type "2" items remain, and items
        // with a null type are dropped.
        List<Authorization> list = getAll();
        if (list == null || list.isEmpty())
            return list;

        return list.stream().filter(x -> x.getType() != null && x.getType().equals("2")).collect(Collectors.toList());
    }

    /**
     * 获得所有权限对象,
     * 1、为不含全局权限的授权对象
     * 2、含操作信息
     *
     * @return
     */
    private List<Authorization> getAllNoGlobalAndWithOp() {
        // Null or empty lists pass through unchanged, so callers must handle a null result.
        List<Authorization> list = getAll();
        if (list == null || list.isEmpty())
            return list;

        // Removes the global permission object, then loads ops with the overwrite flag, which
        // selects getByAuthorization.
        List<Authorization> result = list.stream().filter(x -> !x.getId().equals(GSPConstant.getGlobalId())).collect(Collectors.toList());
        getAuthorizationOp(result, true);

        return result;
    }


    /**
     * 给功能自动生成权限分配的Function
     *
     * @param funcOps
     * @return
     */
    public List<Authorization> getAllByFuncOpMapOld(List<String> funcOps) {
        // A null or empty function-point list gives an empty result without reading any data.
        if (funcOps == null || funcOps.size() <= 0)
            return new ArrayList<>();


        List<Authorization> allAuthobjs = getAll();
        // Keeps non-global objects whose type is null or anything but "2"; ops are then loaded and
        // objects without ops dropped.
        List<Authorization> authorizationList = allAuthobjs.stream().filter(x->!x.getId().equals(GSPConstant.getGlobalId()) && (x.getType()==null ||  !x.getType().equals("2"))).collect(Collectors.toList());
        getAuthorizationOp(authorizationList, true);
        authorizationList = authorizationList.stream().filter(x->x.getAuthOps() != null && x.getAuthOps().size()>0).collect(Collectors.toList());

        List<Authorization> rtnList = new ArrayList<>();


        // An object is kept when at least one of its ops has an op map whose function point is in
        // funcOps. Only the identifying fields of such ops are copied; their op maps are not.
        // Example: op O1 mapped to F1 and F3, with funcOps [F3], keeps O1.
        for(Authorization item : authorizationList ){
            Boolean isFind = false;
            List<AuthorizationOp> rtnAuthOpList = new ArrayList<>();
            for (AuthorizationOp op : item.getAuthOps()){
                if (op.getAuthOpMaps()==null || op.getAuthOpMaps().size()<=0)
                    continue;

                List<AuthOpMap> authOpMaps = op.getAuthOpMaps().stream().filter(x->funcOps.contains(x.getFuncOpId())).collect(Collectors.toList());
                if (authOpMaps!=null && authOpMaps.size()>0){
                    AuthorizationOp tempVar = new AuthorizationOp();
                    tempVar.setId(op.getId());
                    tempVar.setAuthorizationId(op.getAuthorizationId());
                    tempVar.setOpId(op.getOpId());
                    tempVar.setCode(op.getCode());
                    tempVar.setName(op.getName());

                    rtnAuthOpList.add(tempVar);
                    isFind = true;
                }
            }

            // Objects with no matching op contribute nothing, not even their parent.
            if (isFind == false)
                continue;


            // Each result is a new object of type "1", so the getAll item is not altered by the op
            // list set here.
            Authorization authObj = new Authorization();
            authObj.setId(item.getId());
            authObj.setCode(item.getCode());
            authObj.setName(item.getName());
            authObj.setAuthOps(rtnAuthOpList);
            authObj.setType("1");
            authObj.setBusinessId(item.getBusinessId());
            // The parent falls back to the business id, mirroring the default that getAll applies.
            if (StringUtils.isBlank(item.getParentId())){
                authObj.setParentId(item.getBusinessId());
            }else{
                authObj.setParentId(item.getParentId());
            }
            // The parent is searched among permission objects only; when none is found the object
            // is flagged as having a navigation parent and added alone.
            Authorization findParent = allAuthobjs.stream().filter(x -> x.getId().equals(authObj.getParentId())).findAny().orElse(null);
            //无父
            if (findParent == null){
                authObj.setIsParentNav(true);
                rtnList.add(authObj);
                continue;
            }
            authObj.setIsParentNav(false);
            rtnList.add(authObj);

            // The parent is appended only if it is not yet in the result, so siblings share a
            // single copy of it.
            Authorization existingParent = rtnList.stream().filter(x -> x.getId().equals(authObj.getParentId())).findAny().orElse(null);
            if (existingParent == null){
                rtnList.add(findParent);
            }
        }

        if (rtnList.isEmpty())
            return new ArrayList<>();

        // Entries are loaded by each object's op ids, and objects left without entries are removed
        // before the business-object ancestors are added.
        getAuthEntryByOp(rtnList);
        buildAllTree(rtnList);
        return rtnList;
    }


    /**
     * 给功能自动生成权限分配的Function
     * @param funcOps
     * @return
     */
    public List<Authorization> getAllByFuncOpMap(List<String> funcOps) {
        // An empty function-point list gives an empty result before any table is read.
        if (funcOps == null || funcOps.size() <= 0)
            return new ArrayList<>();

        //权限字段所关联的功能点
        List<AuthOpMap> authOpMapsAll = authOpMapManager.getAll();
        //根据传递下来的功能点过滤出来权限字段
        List<AuthOpMap> authOpMapsByFuncOps = authOpMapsAll.stream().filter(x -> funcOps.contains(x.getFuncOpId())).collect(Collectors.toList());

        if (authOpMapsByFuncOps.isEmpty())
            return new ArrayList<>();

        //选择的功能点中对应的权限
        List<String> opMapConvert  = authOpMapsByFuncOps.stream().map(opmap -> opmap.getAuthorizationId().concat("-").concat(opmap.getAuthOpId())).collect(Collectors.toList());
        //因为筛选功能点的时候，有可能存在多个功能点对应同一个权限字段+操作，所以排重
        HashSet<String> opMapSet = new HashSet<>(opMapConvert);
        // Passing through the HashSet drops duplicates and loses the original order; this step
        // also keeps the Collectors.toMap call below from throwing on a repeated key.
        opMapConvert.clear();
        opMapConvert.addAll(opMapSet);
        //转成Map降低查询耗时
        Map<String, String> mapOpMap = opMapConvert.stream().collect(Collectors.toMap(p -> p, p -> p));



        //权限字段所关联的操作
        List<GSPAuthPermission> authPermissions = permissionMgr.getAllList();
        //根据功能点关联的权限字段过滤出来的操作
        List<GSPAuthPermission> authPermissionsByFuncOps = authPermissions.stream().
                filter(x -> mapOpMap.containsKey(x.getAuthorizationId().concat("-").concat(x.getAuthOpId()))).
                                collect(Collectors.toList());

        //因为根据操作映射关系获得这些操作拥有的权限字段，存在多个操作有相同的权限字段，需要排重
        List<String> authPermissionConvert  = authPermissionsByFuncOps.stream().map(p -> p.getAuthorizationId().concat("-").concat(p.getAuthField())).collect(Collectors.toList());
        // Deduplicated for the same reason as the op keys, since toMap rejects duplicate keys.
        HashSet<String> authPermissionSet = new HashSet<>(authPermissionConvert);
        authPermissionConvert.clear();
        authPermissionConvert.addAll(authPermissionSet);
        //转成Map降低查询耗时
        Map<String, String> mapAuthPermission = authPermissionConvert.stream().collect(Collectors.toMap(p -> p, p -> p));



        //权限字段（启用状态）
        List<AuthEntry> authEntriesAll = entryManager.getAll();
        // Only entries with state "1" take part; entries with any other state are dropped even if
        // a matched op controls them.
        List<AuthEntry> authEntries = authEntriesAll.stream().filter(x->x.getState().equals("1")).collect(Collectors.toList());
        List<AuthEntry> authEntriesByFuncOps = authEntries.stream().
                filter(x -> mapAuthPermission.containsKey(x.getAuthorizationId().concat("-").concat(x.getAuthField())))
                .collect(Collectors.toList());

        // The RefObject acts as an out parameter: getAuthEntryForCustom puts the custom entries it
        // used into it, and they are read back below.
        List<CustomAuthEntry> addedCustomAuthEntries = new ArrayList<>();
        RefObject<List<CustomAuthEntry>> refHasAddedCutomAuthEntry = new RefObject(addedCustomAuthEntries);

        // Merged fields are replaced by custom entries, and type "10" entries get their built-in
        // ops from the matched permissions.
        List<AuthEntry> authEntriesRtn = getAuthEntryForCustom(authEntriesByFuncOps, authPermissionsByFuncOps, refHasAddedCutomAuthEntry);

        //保留校验剔除后
        List<ReAssign> reAssignList  = reAssignRepositiory.findAll();
        if (reAssignList!=null || reAssignList.size()>0) {
            // Reassign rows with a null or "0" control type name auth fields whose entries are
            // removed from the result.
            reAssignList = reAssignList.stream().filter(x -> x.getControlType() == null || x.getControlType().equals("0")).collect(Collectors.toList());
            if (reAssignList != null || reAssignList.size() > 0) {
                List<String> removeAuthfields = reAssignList.stream().map(ReAssign::getAuthfieldId).collect(Collectors.toList());
                authEntriesRtn = authEntriesRtn.stream().filter(x -> !removeAuthfields.contains(x.getAuthField())).collect(Collectors.toList());
            }
        }



        // Read after the call, because getAuthEntryForCustom puts a new list into the holder
        // instead of filling the one passed in.
        addedCustomAuthEntries = refHasAddedCutomAuthEntry.argvalue;

        //权限对象关联权限字段，存在控制实体对应-----控制相同数据范围
        List<Authorization> rtnList = new ArrayList<>();
        List<Authorization> allAuthobjs = getAll();
        // Same filter as getNotGlobalNotIndepent: no global object and no independent (type "2")
        // objects.
        List<Authorization> authorizationList = allAuthobjs.stream().filter(x->!x.getId().equals(GSPConstant.getGlobalId()) && (x.getType()==null ||  !x.getType().equals("2"))).collect(Collectors.toList());


        // Entries are grouped by owning object; a custom entry's owner is its custom object id.
        Map<String, List<AuthEntry>> mapAuthEntriesRtn = authEntriesRtn.stream().collect(groupingBy(AuthEntry::getAuthorizationId));
        List<AuthField> authFields = getAllAuthfields();




        // A group whose id is a listed permission object gets field code and name and is attached
        // to that object. Otherwise a used custom entry with that object id supplies a synthesized
        // custom object, and a group matching neither is dropped.
        for (Map.Entry<String, List<AuthEntry>> entryMap : mapAuthEntriesRtn.entrySet()) {
            Authorization auObj = authorizationList.stream().filter(x -> x.getId().equals(entryMap.getKey())).findFirst().orElse(null);
            if (auObj != null) {
                setAuthFieldName(entryMap.getValue(), authFields);
                auObj.setAuthEntry(entryMap.getValue());
                rtnList.add(auObj);
                continue;
            }

            if (auObj == null && addedCustomAuthEntries.size()>0){
                CustomAuthEntry customAuthEntry = addedCustomAuthEntries.stream().filter(x->x.getAuObjId().equals(entryMap.getKey())).findFirst().orElse(null);
                if (customAuthEntry != null){
                    auObj = convertToAuthorization(customAuthEntry);
                    if (auObj != null) {
                        setAuthFieldName(entryMap.getValue(), authFields);
                        auObj.setAuthEntry(entryMap.getValue());
                        rtnList.add(auObj);
                    }
                }
            }
        }

        // Adds the business-object ancestors of everything collected.
        buildAllTree(rtnList);
        return rtnList;
    }



    /**
     * Works per auth field: a fully merged field collapses to one custom entry, and a partially
     * merged field swaps only the objects named in its entry maps.
     */
    private List<AuthEntry> getAuthEntryForCustom(List<AuthEntry> authEntries, List<GSPAuthPermission> authPermissions,RefObject<List<CustomAuthEntry>> RefHasAddedCutomAuthEntry){
        Map<String, List<AuthEntry>> mapAuthEntriesByOps = authEntries.stream().collect(groupingBy(AuthEntry::getAuthField));
        List<AuthEntry> authEntriesRtn = new ArrayList<>();

        //配置了的自定义权限对象的信息【非配置对象发布后的权限字段状态】
        List<CustomAuthEntry> customAuthEntries = customAuthEntryManager.getAll();
        // Type "0" custom entries, the full merges, indexed by auth field id.
        List<CustomAuthEntry> customAuthEntriesMergedAll = customAuthEntries.stream().filter(y->y.getType().equals("0")).collect(Collectors.toList());
        //权限合并的所有【全部合并】
        Map<String, List<CustomAuthEntry>> mapCustomAuthEntriesMergedAll = customAuthEntriesMergedAll.stream().collect(groupingBy(CustomAuthEntry::getAuthFieldId));
        Boolean isHasMergedAll = mapCustomAuthEntriesMergedAll!=null && mapCustomAuthEntriesMergedAll.size()>0;

        // Type "1" custom entries that have at least one entry map, the partial merges, indexed
        // the same way.
        List<CustomAuthEntry> customAuthEntriesMergedPart = customAuthEntries.stream().filter(y->y.getType().equals("1") && y.getAuthEntryMaps().size()>0).collect(Collectors.toList());
        //权限合并的【部分合并】
        Map<String, List<CustomAuthEntry>> mapCustomAuthEntriesMergedPart = customAuthEntriesMergedPart.stream().collect(groupingBy(CustomAuthEntry::getAuthFieldId));
        Boolean isHasMergedPart = mapCustomAuthEntriesMergedPart!=null && mapCustomAuthEntriesMergedPart.size()>0;


        List<CustomAuthEntry> addedCustomAuthEntries = new ArrayList<>();
        for (Map.Entry<String, List<AuthEntry>> entryMap : mapAuthEntriesByOps.entrySet()) {
            String authFieldId = entryMap.getKey();
            List<AuthEntry> mapEntries = entryMap.getValue();
            // With a full merge, all entries of the field are replaced by one entry for the custom
            // object, typed "0". Example: field F on A1 and A2 gives a single entry whose
            // authorizationId is the custom object id.
            if (isHasMergedAll && mapCustomAuthEntriesMergedAll.containsKey(authFieldId)){
                //自定义的权限字段对应的权限对象一个或者多个，全部合并后都只有一个，多取一个
                CustomAuthEntry entry = mapCustomAuthEntriesMergedAll.get(authFieldId).stream().findFirst().orElse(null);
                authEntriesRtn.add(convertToAuthEntry(entry,"0"));
                addedCustomAuthEntries.add(entry);
                continue;
            }

            // With a partial merge, each custom entry whose maps name an origin object present in
            // this field's entries is added with type "1".
            if (isHasMergedPart && mapCustomAuthEntriesMergedPart.containsKey(authFieldId)){
                List<CustomAuthEntry> entries = mapCustomAuthEntriesMergedPart.get(authFieldId);
                if (entries!=null && entries.size()>0){
                    for(CustomAuthEntry customAuthEntry : entries){
                        List<CustomAuthEntryMap> customAuthEntryMaps = customAuthEntry.getAuthEntryMaps();

                        //判断权限字段控制对象对应的权限对象是否存在于合并对象之中
                        Boolean isMatch = customAuthEntryMaps.stream().anyMatch(x -> mapEntries.stream().anyMatch(y -> y.getAuthorizationId().equals(x.getOriginAuObjId())));
                        if (isMatch) {
                            authEntriesRtn.add(convertToAuthEntry(customAuthEntry, "1"));
                            addedCustomAuthEntries.add(customAuthEntry);
                        }


                    }

                    //获得未合并的权限字段控制对象(将合并的权限字段控制对象剔除)
                    List<AuthEntry> noMerged =   mapEntries.stream().filter(x -> entries.stream().noneMatch(e -> e.getAuthEntryMaps().stream().anyMatch(y -> y.getOriginAuObjId().equals(x.getAuthorizationId())))).
                                                collect(Collectors.toList());
                    if (noMerged.size()>0){
                        authEntriesRtn.addAll(noMerged);
                    }
                    continue;
                }

                authEntriesRtn.addAll(mapEntries);
                continue;
            }

            // A field without any merge setting passes through with all its entries.
            authEntriesRtn.addAll(mapEntries);
        }

        if (authEntriesRtn.isEmpty())
            return new ArrayList<>();

        // Only type "10" entries are given ops here, taken from the permissions on the same field
        // and object; converted custom entries carry type "0" or "1" and already have their single
        // op.
        for (AuthEntry entry : authEntriesRtn){
            if (!entry.getType().equals("10"))
                continue;
            List<GSPAuthPermission> ops = authPermissions.stream().filter(x -> x.getAuthField().equals(entry.getAuthField())
                    && x.getAuthorizationId().equals(entry.getAuthorizationId())).collect(Collectors.toList());
            entry.setAuthOps(convertAuthOpBuildIn(ops));
        }

        // Publishes the custom entries that were used, so the caller can build their objects.
        RefHasAddedCutomAuthEntry.argvalue = addedCustomAuthEntries;
        return authEntriesRtn;
    }

    /**
     * Copies code and name from the matching auth field. Entries whose field id is not found are
     * left as they were, including their real state.
     */
    private void setAuthFieldName(List<AuthEntry> authEntries,List<AuthField> authFields){
        for(AuthEntry entry : authEntries){
            AuthField authFiled = authFields.stream().filter(field->field.getId().equals(entry.getAuthField())).findFirst().orElse(null);
            if (authFiled==null)
                continue;

            entry.setAuthFieldCode(authFiled.getCode());
            entry.setAuthFieldName(authFiled.getName());
            entry.setRealState(entry.getState());
        }
    }

    /**
     * Synthesized object for a custom entry: sort order 0, type "1", and the custom flag, which
     * makes getAuthorizationOp skip it. Its note comes from the control-scope note.
     */
    private Authorization convertToAuthorization(CustomAuthEntry customAuthEntry) {
        Authorization authobj = new Authorization();
        authobj.setId(customAuthEntry.getAuObjId());
        authobj.setCode(customAuthEntry.getAuObjCode());
        authobj.setName(customAuthEntry.getAuObjName());
        authobj.setParentId(customAuthEntry.getParentId());
        authobj.setSortOrder(0);
        authobj.setIsCustomType(true);
        authobj.setNote(customAuthEntry.getControlScopeNote());
        authobj.setType("1");
        return authobj;
    }

    /**
     * Gives the custom object one op whose op id, code and name equal the object's own, since a
     * custom object has no stored ops.
     */
    private Authorization convertToAuthorizationAndOp(CustomAuthEntry customAuthEntry){
        Authorization auObj = convertToAuthorization(customAuthEntry);
        List<AuthorizationOp> authOpList = new ArrayList<>();
        AuthorizationOp op = new AuthorizationOp();
        op.setOpId(auObj.getId());
        op.setCode(auObj.getCode());
        op.setName(auObj.getName());
        authOpList.add(op);
        auObj.setAuthOps(authOpList);
        return auObj;
    }


    /**
     * Wraps one built-in op in a new single-element list.
     */
    private List<AuthOpBuildIn> convertAuthOpBuildIn(String id,String authObjId,String name,String code){
        List<AuthOpBuildIn> ops = new ArrayList<>();
        ops.add(new AuthOpBuildIn(id,authObjId,name,code));
        return ops;
    }

    /**
     * Maps each permission to a built-in op keyed by its op id and owning object.
     */
    private List<AuthOpBuildIn> convertAuthOpBuildIn(List<GSPAuthPermission> authPermissions){
        return authPermissions.stream().map(x->new AuthOpBuildIn(x.getAuthOpId(),x.getAuthorizationId(),x.getAuthOpName(),x.getAuthOpName())).collect(Collectors.toList());
    }

    /**
     * 获得控制范围配置后的权限字段。
     * @return
     */
    private Map<String, List<AuthEntry>> getMerged(){
        // Returns null when no custom entries exist. Otherwise it returns the merged entries
        // grouped by authorization id, with the type overwritten in place to "0" for full merges
        // and "1" for partial ones.
        List<CustomAuthEntry> customAuthEntries = customAuthEntryManager.getAll();
        if (customAuthEntries!=null && customAuthEntries.size()>0){
            // Keeps only entries whose field has some custom setting; entries of other fields
            // never appear in the result.
            List<AuthEntry> authEntries = entryManager.getAll();
            //过滤可能出现的脏数据
            authEntries = authEntries.stream().
                    filter(x-> customAuthEntries.stream().
                                                 anyMatch(y->x.getAuthField().equals(y.getAuthFieldId())))
                    .collect(Collectors.toList());

            List<AuthEntry> mergedAuthEntries = new ArrayList<>();
            List<CustomAuthEntry> realCustomAuthEntries = new ArrayList<>();


                //全部合并
                List<CustomAuthEntry> customAuthEntriesMergedAll = customAuthEntries.stream().filter(y->y.getType().equals("0")).collect(Collectors.toList());
                if (customAuthEntriesMergedAll!=null && customAuthEntriesMergedAll.size()>=0){
                    List<AuthEntry> authEntriesMergedAll = authEntries.stream().filter(x->customAuthEntriesMergedAll.stream().anyMatch(y->x.getAuthField().equals(y.getAuthFieldId())))
                            .collect(Collectors.toList());
                    if (authEntriesMergedAll!=null && authEntriesMergedAll.size()>=0){
                        // The type is changed on the entry objects returned by the entry manager,
                        // not on copies.
                        authEntriesMergedAll = authEntriesMergedAll.stream().map(x->{x.setType("0"); return x;}).collect(Collectors.toList());
                        mergedAuthEntries.addAll(authEntriesMergedAll);

                        for (CustomAuthEntry customAuthEntry : customAuthEntriesMergedAll){
                            realCustomAuthEntries.add(customAuthEntry);
                        }
                    }
                }


                //部分合并
                List<CustomAuthEntry> customAuthEntriesMergedPart = customAuthEntries.stream().filter(y->y.getType().equals("1") && y.getAuthEntryMaps().size()>0).collect(Collectors.toList());
                if (customAuthEntriesMergedPart!=null && customAuthEntriesMergedPart.size()>=0){
                    for (CustomAuthEntry customAuthEntry : customAuthEntriesMergedPart){
                        List<CustomAuthEntryMap> customAuthEntryMaps = customAuthEntry.getAuthEntryMaps();
                        // A partial merge takes entries of its own field whose object appears as
                        // an origin in one of its maps.
                        List<AuthEntry> filterAuthEntries = authEntries.stream().filter(x -> x.getAuthField().equals(customAuthEntry.getAuthFieldId()))
                                .filter(x -> customAuthEntryMaps.stream()
                                                                .anyMatch(map -> map.getOriginAuObjId().equals(x.getAuthorizationId())))
                                .collect(Collectors.toList());
                        if (filterAuthEntries != null && filterAuthEntries.size()>0) {
                            filterAuthEntries = filterAuthEntries.stream().map(x -> {
                                x.setType("1");
                                return x;
                            }).collect(Collectors.toList());
                            mergedAuthEntries.addAll(filterAuthEntries);
                        }

                        realCustomAuthEntries.add(customAuthEntry);
                    }
                }

            return mergedAuthEntries.stream().collect(groupingBy(AuthEntry::getAuthorizationId));
        }

        return null;
    }

    /**
     * The entry is re-owned by the custom object: authorizationId and the single built-in op both
     * use the custom object id. The type argument records the merge kind.
     */
    private AuthEntry convertToAuthEntry(CustomAuthEntry customAuthEntry,String type){
        AuthEntry entry = new AuthEntry();
        entry.setId(customAuthEntry.getId());
        entry.setAuthField(customAuthEntry.getAuthFieldId());
        entry.setAuthFieldName(customAuthEntry.getAuthFieldName());
        entry.setAuthorizationId(customAuthEntry.getAuObjId());
        entry.setCtrlObj(customAuthEntry.getCtrlObj());
        entry.setState(customAuthEntry.getState());
        entry.setRealState(customAuthEntry.getState());
        entry.setType(type);  //0--对应自定义权限对象，1--对应控制范围
        entry.setAuthOps(convertAuthOpBuildIn(customAuthEntry.getAuObjId(),customAuthEntry.getAuObjId(),customAuthEntry.getAuObjName(),customAuthEntry.getAuObjCode()));
        return entry;
    }


    /**
     * 拿到所有的权限对象（不独立对象，不权限字段）
     * @return
     */
    public List<Authorization> getNotGlobalNotIndepent(){
        // Same filter as the function-point methods: no global object, and a null type counts as
        // non-independent.
        List<Authorization> auobjsAll = getAll();
        return auobjsAll.stream().filter(x->!x.getId().equals(GSPConstant.getGlobalId()) && (x.getType()==null ||  !x.getType().equals("2"))).collect(Collectors.toList());
    }

    /**
     * 获得权限字段对应的功能点&控制对象（用于增加权限字段对应的权限对象&Op页面的Function）
     * @param funcOps
     * @param authfieldId
     * @return
     */
    public List<Authorization> getByFuncOpMapAndAuthField(List<String> funcOps, String authfieldId) {
        // A null or empty function-point list gives an empty result.
        if (funcOps== null || funcOps.size()<=0)
            return new ArrayList<>();

        List<Authorization> authorizations = new ArrayList<>();
        List<CustomAuthEntry> customAuthEntriesAll = customAuthEntryManager.getAll();
        List<CustomAuthEntry> customAuthEntriesMergedPart = new ArrayList<>();


        if (customAuthEntriesAll!=null && customAuthEntriesAll.size()>0){
            // Only custom settings for the requested field are considered.
            customAuthEntriesAll = customAuthEntriesAll.stream().filter(y->y.getAuthFieldId().equals(authfieldId)).collect(Collectors.toList());
            if (customAuthEntriesAll.size()>0){
                //自定义的权限对象一定是一个，同时也是一个控制属性
                //拿到全部合并的权限字段
                List<CustomAuthEntry> customAuthEntriesMergedAll = customAuthEntriesAll.stream().filter(y->y.getType().equals("0")).collect(Collectors.toList());
                // A full merge short-circuits: the single custom object with its synthesized op is
                // returned, and funcOps is not consulted.
                if (customAuthEntriesMergedAll.size()>0){
                    //将外表CustomAuthEntry拼装成Authorization
                    Authorization auObj = convertToAuthorizationAndOp(customAuthEntriesMergedAll.get(0));
                    authorizations.add(auObj);
                    return authorizations;
                }

                //拿到部分合并【多对多】的权限字段
                customAuthEntriesMergedPart = customAuthEntriesAll.stream().filter(y->y.getType().equals("1") && y.getAuthEntryMaps().size()>0).collect(Collectors.toList());
            }
        }



        List<Authorization> auobjsNotGlobal = getNotGlobalNotIndepent();
        // Entries of the field across all objects, each with its built-in ops.
        List<AuthEntry> authEntries = entryManager.getAuthEntryByAuthfield(authfieldId);

        //权限字段所关联的功能点
        List<AuthOpMap> opMaps = authOpMapManager.getAll();
        HashMap<String,String> mapOpMap = new HashMap<>();


        // For each entry, keeps the built-in ops that some op map links to a requested function
        // point; an entry with none is skipped.
        for(AuthEntry item : authEntries){
            List<AuthOpBuildIn> authOpBuildIns  = item.getAuthOps();
            List<AuthorizationOp> rtnAuthOpList = new ArrayList<>();
            for(AuthOpBuildIn opBuildIn : authOpBuildIns){
                // All op maps for the op's id are collected, since one op can map to several
                // function points.
                List<AuthOpMap> opMapsById = opMaps.stream().filter(opmap->opmap.getAuthOpId().equals(opBuildIn.getId())).collect(Collectors.toList());
                if (opMapsById == null || opMapsById.size() == 0)
                    continue;

                // Every op map found for an op id is tested against the function points.
                // An op mapped to several points matches through any of them.
                if (opMapsById.stream().noneMatch(m -> funcOps.contains(m.getFuncOpId())))
                    continue;

                AuthorizationOp op = new AuthorizationOp();
                op.setId(opBuildIn.getId());
                op.setAuthorizationId(item.getAuthorizationId());
                op.setOpId(opBuildIn.getId());
                op.setCode(opBuildIn.getCode());
                op.setName(opBuildIn.getName());
                rtnAuthOpList.add(op);
            }

            if (rtnAuthOpList.size()<=0)
                continue;

            // The owner must be a non-global, non-independent object; entries of other objects are
            // skipped.
            List<Authorization> findAuobjs = auobjsNotGlobal.stream().filter(x -> x.getId().equals(item.getAuthorizationId())).collect(Collectors.toList());
            if (findAuobjs==null || findAuobjs.size() == 0)
                continue;

            // The shared instance from getAll is copied, and the parent id and ops are written on
            // the copy.
            Authorization findAuobj;
            try {
                findAuobj = (Authorization) findAuobjs.get(0).deepClone();
            } catch (Exception ex) {
                throw new RuntimeException("复制权限对象出错！", ex);
            }
            // The same parent fallback as getAll, applied to the copy.
            if (StringUtils.isBlank(findAuobj.getParentId()))
                findAuobj.setParentId(findAuobj.getBusinessId());
            findAuobj.setAuthOps(rtnAuthOpList);
            authorizations.add(findAuobj);

            // The parent is added only when it is itself such a permission object, and it is the
            // getAll instance, not a copy; business-object parents are not added here.
            List<Authorization> findParentAuobjs = auobjsNotGlobal.stream().filter(x -> x.getId().equals(findAuobj.getParentId())).collect(Collectors.toList());
            if (findParentAuobjs==null || findParentAuobjs.size() == 0)
                continue;

            authorizations.add(findParentAuobjs.get(0));
        }

        return authorizations;
    }

    @Override
    public List<Authorization> getAllCanReAssign() {
        // An empty list results when there are no objects or no reassign rows. Otherwise an object
        // is kept if any reassign row names its id.
        List<Authorization> listRtn = new ArrayList<>();
        List<Authorization> list = getAll();
        if (list == null || list.isEmpty())
            return listRtn;

        List<ReAssign> reAssignList = reAssignRepositiory.findAll();
        if (reAssignList  == null || reAssignList.isEmpty())
            return listRtn;

        List<String> reAssignAuobjIdList = reAssignList.stream().map(ReAssign::getAuthorizationId).collect(Collectors.toList());
        return list.stream().filter(x -> reAssignAuobjIdList.stream().anyMatch(y -> x.getId().equals(y))).collect(Collectors.toList());
    }

    /**
     * 权限配置使用的方法：获得树【所有：业务对象+独立对象+权限对象】
     */
    private void buildAllTree(List<Authorization> authObjs) {
        // Loads the business objects once and climbs from every parent id that is not yet present.
        List<BusinessObjectEntity> bizList = bizService.getBusinessObjectList();

        // Parent ids are collected first, so getParent can append to authObjs while this loop
        // iterates the separate list.
        List<String> parentIds = authObjs.stream().map(x->x.getParentId()).collect(Collectors.toList());
        for (String parentId : parentIds){
            getParent(bizList,parentId,authObjs);
        }
    }

    /**
     * Stops when the parent id is already in the list, which prevents duplicates, or when no
     * business object has that id. Otherwise it adds the type "99" node and continues with that
     * node's parent. Example: A under B1 and B1 under B0 appends B1, then B0.
     */
    private void getParent(List<BusinessObjectEntity> bizList,String parentId,List<Authorization> authObjs){
        List<Authorization> authorizations = authObjs.stream().filter(x->x.getId().equals(parentId)).collect(Collectors.toList());
        if (authorizations == null || authorizations.size()>0 )
            return;

        BusinessObjectEntity findObj = bizList.stream().filter(x->x.getId().equals(parentId)).findAny().orElse(null);
        if (findObj == null )
            return;

        authObjs.add(convertToAuthorization(findObj));
        if (!StringUtils.isBlank(findObj.getParentId()))
            getParent(bizList,findObj.getParentId(),authObjs);
    }

    /**
     * 条件查找权限对象
     *
     * @return
     */
    @Override
    public List<Authorization> getBySearch(String searchInfo) {
        List<Authorization> list = getAll();

        // Matching is a case-insensitive substring test on id, code or name, so searchInfo must
        // not be null.
        String upperSearchInfo = searchInfo.toUpperCase();
        List<Authorization> listFilter = list.stream().filter(x -> x.getId().toUpperCase().contains(upperSearchInfo)
                || x.getCode().toUpperCase().contains(upperSearchInfo)
                || x.getName().toUpperCase().contains(upperSearchInfo)
        ).collect(Collectors.toList());

        // Entries are loaded first, then ops in design form.
        getAuthEntry(listFilter);
        getAuthorizationOp(listFilter, false);
        return listFilter;
    }

    @Override
    public List<Authorization> getByAuthIds(List<String> authIds) {
        List<Authorization> list = getAll();
        // Keeps cached objects whose id is in authIds; ids that are not found are ignored.
        List<Authorization> listFilter = list.stream().filter(auobj -> authIds.contains(auobj.getId())).collect(Collectors.toList());
        getAuthEntry(listFilter);
        return listFilter;
    }


    /**
     * 根据业务对象获得权限对象
     *
     * @param businessId 业务对象导航ID
     * @return
     */
    @Override
    public List<Authorization> getByBusinessId(String businessId) {
        // Reads the repository directly, bypassing the cache and the parent-id default that getAll
        // applies.
        List<Authorization> list = authorizationRepo.findAll().stream().filter(x -> x.getBusinessId().equals(businessId)).collect(Collectors.toList());
        getAuthorizationOp(list, false);
        getAuthEntry(list);
        return list;
    }

    /**
     * 业务方法：获得权限字段
     */
    public void getAuthEntry(List<Authorization> list) {
        // Null or empty lists are ignored; otherwise each object's entries are loaded one object
        // at a time and replace its current entries.
        if (list == null || list.size() <= 0)
            return;

        for (Authorization item : list) {
            item.setAuthEntry(entryManager.getAuthEntryList(item.getId()));
        }
    }

    /**
     * BusinessOp 获得权限字段
     */
    private void getAuthEntryByOp(List<Authorization> list) {
        // Each object's entries are loaded by its op ids, and an empty op list is passed when it
        // has none.
        if (list == null )
            return;

        if (list != null && list.size() > 0) {
            for (Authorization item : list) {
                List<String> listOpIds = new ArrayList<>();
                if (item.getAuthOps() != null )
                    listOpIds = item.getAuthOps().stream().map(AuthorizationOp::getOpId).collect(Collectors.toList());

                List<AuthEntry> authEntryList = entryManager.getAuthEntryByOp(item.getId(), listOpIds);
                item.setAuthEntry(authEntryList);
            }

             // Objects that end up without entries are removed from the caller's list in place.
             list.removeIf(x->x.getAuthEntry() == null || x.getAuthEntry().size()<=0);
        }
    }


    /**
     * 权限字段缓存读取
     *
     * @return
     */
    private List<AuthField> getAllAuthfields() {
        // Same cache pattern as getAll: on a null cache the whole auth-field table is loaded and
        // stored.
        List<AuthField> listCache = PersistenceUtility.getAllAuthFieldCache();
        if (listCache == null) {
            listCache = authFieldRepo.findAll();
            PersistenceUtility.setAllAuthFieldCache(listCache);
        }
        return listCache;
    }


    /**
     * 业务方法，获得权限对象关联的操作
     *
     * @param list
     */
    private void getAuthorizationOp(List<Authorization> list) {
        // Defaults to design-form ops.
        getAuthorizationOp(list, false);
    }

    /**
     * 业务方法，获得权限对象关联的操作
     *
     * @param list
     */
    private void getAuthorizationOp(List<Authorization> list, Boolean isOverWriteOpId) {
        // Custom objects are skipped because they have no stored ops. The flag chooses between
        // getByAuthorization and the design-form lookup.
        if (list == null)
            return;
        for (Authorization item : list) {
            if (item.getIsCustomType() != null && item.getIsCustomType())
                continue;

            if (isOverWriteOpId) {
                item.setAuthOps(authorizationOpManager.getByAuthorization(item.getId()));
            } else {
                item.setAuthOps(authorizationOpManager.getByAuthorizationForDesign(item.getId()));
            }
        }
    }


    /**
     * 业务方法，获得权限对象关联的操作
     *
     * @param list
     */
    private void getOnlyAuthorizationOp(List<Authorization> list) {
        // A null list is ignored; otherwise every op is loaded once and scanned for each object.
        if (list == null)
            return;

        List<AuthorizationOp> opList = authorizationOpManager.getAll();
        for (Authorization auObj : list) {
            opList.stream().filter(x -> x.getOpId().equals(auObj.getId())).map(x -> {
                AuthorizationOp op = new AuthorizationOp();
                op.setId(x.getOpId());
                op.setOpId(x.getOpId());
                op.setAuthorizationId(x.getAuthorizationId());
                op.setName(x.getName());
                op.setCode(x.getCode());
                return op;
            }).collect(Collectors.toList());

        }
    }


    /**
     * Depth-first: the children of a node are the list items whose parent id equals its id, and
     * each child is then given its own children.
     */
    private void getChildren(Authorization parentObj, List<Authorization> list) {
        List<Authorization> listChildren = list.stream().filter(x -> x.getParentId().equals(parentObj.getId())).collect(Collectors.toList());
        if (listChildren == null)
            return;

        parentObj.setChildren(listChildren);

        for (Authorization item : listChildren) {
            getChildren(item, list);
        }
    }


    /**
     * 根据权限对象的ID获得一笔权限对象
     *
     * @param Id 权限对象ID
     * @return
     */
    @Override
    public Authorization getById(String Id) {
        // Reads the repository, not the cache; an unknown id returns null. The object is wrapped
        // in a list so the list-based loaders can attach ops and entries.
        Authorization obj = authorizationRepo.findById(Id).orElse(null);
        if (obj == null)
            return null;
        List<Authorization> list = new ArrayList<>();
        list.add(obj);
        getAuthorizationOp(list, false);
        getAuthEntry(list);
        return list.get(0);
    }

    public Authorization getBasicInfoById(String Id){
        // Looks up the cache first, then the repository, then the custom permission objects, whose
        // results are flagged as custom. A null result means none of the three knows the id.
        List<Authorization> authorizations = getAll();
        List<Authorization> finds = authorizations.stream().filter(x->x.getId().equals(Id)).collect(Collectors.toList());

        Authorization authObj;
        if (finds!=null && finds.size()>0){
           authObj = finds.get(0);
        }else{
            authObj = authorizationRepo.findById(Id).orElse(null);
            if (authObj == null){
                CustomAuObj customAuObj = customAuObjManager.getById(Id);
                if (customAuObj != null){
                    authObj = new Authorization();
                    authObj.setId(customAuObj.getId());
                    authObj.setCode(customAuObj.getCode());
                    authObj.setName(customAuObj.getName());
                    authObj.setIsCustomType(true);
                }
            }
        }
        return authObj;
    }


    @Override
    public Map<String, Authorization> getByAuthField(String authfield) {
        // Gives each object that has an entry for this field, with at least one built-in op, an op
        // list converted from that entry, keyed by object id.
        List<Authorization> listAuthorization = getAll();
        List<AuthEntry> listAuthEntry = entryManager.getAuthEntryByAuthfield(authfield);
        Map<String, Authorization> dicAuthorization = new HashMap<>();

        for (Authorization item : listAuthorization) {
            // If an object has several entries for the field, any one of them is used.
            AuthEntry myEntries = listAuthEntry.stream().filter(x -> x.getAuthorizationId().equals(item.getId())).findAny().orElse(null);
            if (myEntries == null || myEntries.getAuthOps() == null || myEntries.getAuthOps().size() <= 0)
                continue;

            List<AuthorizationOp> authorizationOps = myEntries.getAuthOps().stream().map(x -> {
                AuthorizationOp op = new AuthorizationOp();
                op.setId(x.getId());
                op.setOpId(x.getId());
                op.setCode(x.getCode());
                op.setName(x.getName());
                return op;
            }).collect(Collectors.toList());

            // The ops are written onto the object that getAll returned, not onto a copy.
            item.setAuthOps(authorizationOps);
            if (dicAuthorization.containsKey(item.getId()))
                continue;

            dicAuthorization.put(item.getId(), item);
        }

        return dicAuthorization;
    }

    public Map<String, Authorization> getForCustomByAuthField(String authfield) {
        return new HashMap<>();
    }
}
