/*
 * Manages design-time function operations (permission points) and the links between functions and
 * operations, using JPA repositories for entity access and the entity manager for native SQL.
 * Writes copy an Operation into a persistent OperationData, check that its code is unique, and
 * stamp creator or editor info. Adding a business-object operation can also grant it to the
 * business administrator role in the same transaction. Reads return flat lists or parent/child
 * trees. getAllForAssign can narrow operations to an administrator root role's grants, then adds
 * business-object ancestor nodes, prefixed with "biz", so groups hang under them.
 */
package io.iec.edp.caf.permission.designtime.core.manager.operation;

import io.iec.edp.caf.businessobject.api.entity.BusinessObjectEntity;
import io.iec.edp.caf.businessobject.api.service.BusinessObjectService;
import io.iec.edp.caf.common.JSONSerializer;
import io.iec.edp.caf.commons.exception.ExceptionLevel;
import io.iec.edp.caf.commons.transaction.JpaTransaction;
import io.iec.edp.caf.commons.transaction.TransactionPropagation;
import io.iec.edp.caf.permission.api.data.designtime.Permission.Operation;
import io.iec.edp.caf.permission.api.data.designtime.Permission.OperationType;
import io.iec.edp.caf.permission.api.exception.RacMgrException;
import io.iec.edp.caf.permission.api.manager.designtime.FuncOperationManager;
import io.iec.edp.caf.permission.designtime.core.data.operation.FuncOpRelationRepository;
import io.iec.edp.caf.permission.designtime.core.data.operation.FunctionOpRelation;
import io.iec.edp.caf.permission.designtime.core.data.operation.OperationData;
import io.iec.edp.caf.permission.designtime.core.data.operation.OperationRepository;
import io.iec.edp.caf.permission.util.EntityManagerProducer;
import io.iec.edp.caf.permission.util.PersistenceUtility;
import io.iec.edp.caf.sys.security.api.data.SecurityCommonSet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.transaction.annotation.Transactional;

@Primary
public class FuncOperationManagerImpl implements FuncOperationManager {
    /**
     * Holds operation rows; nearly every method reads or writes through it.
     */
    private OperationRepository opRepo;
    /**
     * Holds function-to-operation link rows; it is used only by getByFuncId and modifyByFuncId.
     */
    private FuncOpRelationRepository funcOpRepo;
    /**
     * Supplies the EntityManager for the native queries in addOperation and getAllForAssign.
     */
    private EntityManagerProducer emp;
    /**
     *获取业务实体结构树
     * */
    @Autowired
    private BusinessObjectService bizObjService;

    public FuncOperationManagerImpl(OperationRepository opRepo, FuncOpRelationRepository funcOpRepo, BusinessObjectService bizObjService, EntityManagerProducer emp) {
        this.bizObjService=bizObjService;
        this.opRepo = opRepo;
        this.funcOpRepo = funcOpRepo;
        this.emp=emp;

    }
    /**
     * A blank Id means a new record, so any row with the code is a clash. Otherwise the row with
     * that Id is left out, so an edit that keeps its own code passes.
     */
    public Boolean checkCodeExist(String code, String Id) {
        if (StringUtils.isBlank(Id)) {
            return opRepo.existsByCode(code);
        } else {
            return opRepo.existsByCodeAndIdNot(code, Id);
        }
    }
    public Boolean checkIdExist(String Id) {
        return opRepo.existsById(Id);
    }
    @Override
    public Operation addOperation(Operation obj) throws Exception {
        // The ID check runs only when the caller supplies an id; the empty string passed to
        // checkCodeExist then makes the code check cover every row.
        if (!StringUtils.isBlank(obj.getId()) && checkIdExist(obj.getId())) {
            throw new Exception(String.format("ID为(%s)的功能操作已经存在！",obj.getId()));
        }
        if (checkCodeExist(obj.getCode(), "")) {
            throw new Exception(String.format("编号为(%s)的功能操作已经存在！", obj.getCode()));
        }
        OperationData result = new OperationData();
        // Property names must match between Operation and OperationData for fields to carry over.
        // Creator info and a sort order of 0 are then set, overriding whatever the caller sent.
        BeanUtils.copyProperties(obj, result);

        result.setCreateInfo(PersistenceUtility.getCurrentUser(),PersistenceUtility.getCurrentDate());
        result.setSortOrder(0);

        JpaTransaction tran=JpaTransaction.getTransaction();
        try {
            // REQUIRED joins any outer transaction, so the entity save and the native role insert
            // commit or roll back together.
            tran.begin(TransactionPropagation.REQUIRED);
            opRepo.save(result);
            //如果是业务实体操作，对于业务管理员默认赋予此权限
            if ("1".equals(obj.getFlag())) {
                // The grant is written only when the BIZADMINROLE row exists, so a system without
                // that role still saves the operation.
                String sqlFind = "select id from gsprole where id='BIZADMINROLE'";
                Query queryFind = emp.getEm().createNativeQuery(sqlFind);
                List<String> resultFind = queryFind.getResultList();
                if (resultFind != null && resultFind.size() > 0) {

                    String sql = "insert into gsproleop(id,roleid,operationid,creator) values(?0,'BIZADMINROLE',?1,'secadmin')";
                    Query query = emp.getEm().createNativeQuery(sql);
                    // The link row gets a fresh id, but its operationid is the id on the incoming
                    // object, not one generated during the save.
                    query.setParameter(0, PersistenceUtility.createGuid());
                    query.setParameter(1, obj.getId());
                    query.executeUpdate();
                }
            }
            tran.commit();
        }
        catch (Exception ex) {
            // Any failure in the save or the grant undoes both before the original exception is
            // rethrown.
            tran.rollback();
            throw ex;
        }
        // Returns the caller's object as passed in, not the saved entity.
        return obj;
    }

    @Override
    public String modifyOperation(Operation obj) throws Exception {
        //检查编号的唯一性
        if (checkCodeExist(obj.getCode(), obj.getId())) {
            throw new Exception(String.format("编号为(%s)的功能操作已经存在！", obj.getCode()));
        }
        OperationData result = new OperationData();
        BeanUtils.copyProperties(obj, result);

        OperationData old = opRepo.findById(obj.getId()).orElse(null);
        if (old == null) {
            throw new Exception(String.format("ID为(%s)的功能操作不存在！", obj.getId()));
        }

        // Creator and creation time come from the stored row because the copied object carries
        // whatever the caller sent; only the edit stamp is new.
        result.setCreateInfo(old.getCreator(),old.getCreatedTime());
        result.setEditInfo(PersistenceUtility.getCurrentUser(),PersistenceUtility.getCurrentDate());
        result.setSortOrder(0);
        try {
            // Runtime persistence errors are wrapped as RacMgrException with code GSP_SCF_RAC_0102
            // and error level, keeping the cause.
            opRepo.save(result);
        }catch(RuntimeException ex)
        {
            throw  new RacMgrException("GSP_SCF_RAC_0102", "功能操作保存失败！", ex, ExceptionLevel.Error, true);
        }
        return obj.getId();
    }

    @Override
    public String removeOperation(String opId) {

        // Deletes only the operation row; rows in the function-operation link table are not
        // touched here.
        opRepo.deleteById(opId);
        return opId;
    }

    /**
     * Returns "" both for a null id and for an id with no stored operation, so callers cannot tell
     * the two apart.
     */
    public String getBusinessByOp(String opId) {
        if (opId == null) {
            return "";
        }
        OperationData data = opRepo.findById(opId).orElse(null);
        if (data != null) {
            return data.getBusinessId();
        }
        return "";
    }

    /**
     * Climbs the business-object tree one level per call. It adds each not-yet-added parent as a
     * BusinessObject-typed OperationData to listOp, then recurses on those parents' own parent
     * ids. Example: a group under "bizA", where bizA's parent is "bizR". Call 1 adds bizA, call 2
     * adds bizR, and call 3 finds no match and stops.
     */
    private void getParent(List<BusinessObjectEntity> bizList, List<String> allAddedIds, List<String> parentIds, List<OperationData> listOp) {
        //去重
        HashSet set = new HashSet<String>(parentIds);
        // Deduplicates in place, so the caller's list is changed.
        parentIds.clear();
        parentIds.addAll(set);


        List<String> parentIdsNoEqual = new ArrayList<>();

        //如果之前已经加载过某个实体，则这里需要去掉
        if (allAddedIds.size() > 0) {
            //先判断以前是否加过父节点
            parentIds = parentIds.stream().filter(x -> x != null).collect(Collectors.toList());
            for (String parentId : parentIds) {
                if (allAddedIds.stream().anyMatch(x -> x.equals(parentId)) == false) {
                    parentIdsNoEqual.add(parentId);
                }
            }
        } else {
            parentIdsNoEqual = parentIds;
        }
        final List<String> parentIdsFinal = parentIdsNoEqual;
        if (parentIdsFinal == null || parentIdsFinal.size() <= 0) {
            return;
        }
        //根据父节点id，找到当前的父节点
        List<BusinessObjectEntity> parents = bizList.stream().filter(x -> parentIdsFinal.stream().anyMatch(p -> p.equals(x.getId()))).collect(Collectors.toList());
        if (parents == null || parents.size() <= 0) {
            return;
        }
        //排序
        parents = parents.stream().sorted(Comparator.comparing(BusinessObjectEntity::getLayer)
                .thenComparing((Function<BusinessObjectEntity, Integer>) BusinessObjectEntity::getSortOrder))
                .collect(Collectors.toList());

        // Ids are recorded before recursing so that the next level can exclude them.
        allAddedIds.addAll(parentIdsFinal);

        for (BusinessObjectEntity bizObj : parents) {
            OperationData data = new OperationData();
            data.setId(bizObj.getId());
            data.setCode(bizObj.getCode());
            data.setName(bizObj.getName());
            data.setParentId(bizObj.getParentId());
            data.setSortOrder(bizObj.getSortOrder());
            data.setType(OperationType.BusinessObject);
            listOp.add(data);
        }
        List<String> nextParentIds = parents.stream().map(x -> x.getParentId()).collect(Collectors.toList());
        getParent(bizList, allAddedIds, nextParentIds, listOp);
    }

    /**
     * Attaches to parentObj every row whose parentId equals its id, then repeats for each child,
     * building the full subtree from one flat list.
     */
    private void getChildren(OperationData parentObj, List<OperationData> list) {
        List<OperationData> listChildren=list.stream().filter(x->x.getParentId()!=null&&x.getParentId().equals(parentObj.getId())).collect(Collectors.toList());
        if(listChildren==null||list.size()==0)
        {
            return;
        }
        parentObj.setChildren(listChildren);
        for (OperationData item:listChildren) {
            getChildren(item, list);
        }
    }

    @Override
    public List<Operation> getOperations() {
        List<OperationData> list = opRepo.findAll();
        List<Operation> result=new ArrayList<>();
        // An empty table yields null rather than an empty list, so callers must check for null.
        if(list==null||list.size()==0)
        {
            return null;
        }
        else
        {
            for (OperationData operationData:list) {

                Operation op = operationData.toOperation();
                result.add(op);

            }
        }
        return result;
    }
    /**
     * 得到可分配的权限点
     * 对于有权限的情况，只能查出当前管理员能够管理的功能操作
     * 对于无权限的情况，将得到一个所有功能操作的树形结构
     * */
    @Override
    public List<Operation> getAllForAssign(String type) {
        //查出所有功能操作
        List<OperationData> list = opRepo.findAll();

        //如果是具体权限的管理员用户类型，如系统管理员、安全管理员，则需要先从当前用户的根角色找出可管理的功能操作
        if (!StringUtils.isBlank(type)) {
            //先判断是否开启权限，如果没有开启则返回所有功能操作
            String secMgrSql = "select id from gspsecmgrsetting where id = 'securityswitch'";
            Query query = emp.getEm().createNativeQuery(secMgrSql);
            List<String> secResult = query.getResultList();
            //如果没开启权限，不过滤任何权限
            if (secResult != null && secResult.size() > 0) {
                Boolean isSysType = type.equals("TYPE_SYSADMIN");
                Boolean isSecType = type.equals("TYPE_SECADMIN");
                Boolean isAuditType = type.equals("TYPE_AUDITADMIN");
                Boolean isBizType = type.equals("TYPE_BIZADMIN");
                Boolean isSecurityType = isSysType || isSecType || isAuditType || isBizType;
                // Any type outside the four administrator types gets no operations, though
                // business-object nodes are still added below.
                if (!isSecurityType) {
                    list.clear();
                } else {
                    // Maps the administrator type to the key of SecurityCommonSet.getRootRole:
                    // system 0, security 1, audit 2, business 3.
                    Integer roleType = 99;
                    if (isSysType) {
                        roleType = 0;
                    } else if (isSecType) {
                        roleType = 1;
                    } else if (isAuditType) {
                        roleType = 2;
                    } else if (isBizType) {
                        roleType = 3;
                    }

                    //根据当前用户的角色找到对应的根角色，以此从角色功能映射表中找到其可以操作的功能
                    Map<Integer, String> rootRole = SecurityCommonSet.getRootRole();

                    String sql = "select operationid from gsproleop  where roleid=?0";
                    query = emp.getEm().createNativeQuery(sql);
                    query.setParameter(0, rootRole.get(roleType));
                    List<String> listCanAssOp = query.getResultList();

                    // Keeps only operations whose id appears in the root role's grants in
                    // gsproleop.
                    list = list.stream().filter(op -> listCanAssOp.stream().anyMatch(opId -> op.getId().equals(opId))).collect(Collectors.toList());
                }
            }
        }

        //获取业务实体结构树
        List<BusinessObjectEntity> bizList = this.bizObjService.getBusinessObjectList();

        //找当前功能操作中有否业务实体的父节点,为需要显示的业务实体的父节点集合包含了父节点
        List<OperationData> listParentBiz = list.stream().filter(x -> x.getType() == OperationType.Group).collect(Collectors.toList());

        //给业务实体的id和父节点id添加前缀
        for (OperationData item : listParentBiz) {
            // Group parents are rewritten to the prefixed business id so they match the prefixed
            // business-object ids below. The prefix keeps business ids apart from operation ids in
            // the same tree.
            item.setParentId("biz" + item.getBusinessId());
        }
        // This rewrites the id and parentId of each object returned by the business object
        // service. A blank parentId is left unprefixed, so it never matches and ends the climb.
        for (BusinessObjectEntity item : bizList) {
            item.setId("biz" + item.getId());
            if (!StringUtils.isBlank(item.getParentId())) {
                item.setParentId("biz" + item.getParentId());
            }

        }

        List<String> addedIds = new ArrayList<>();
        List<String> parentIds = listParentBiz.stream().map(x -> x.getParentId()).collect(Collectors.toList());

        //循环，从底到上，将需要添加的业务实体加入到需要查找的列表中
        getParent(bizList, addedIds, parentIds, list);

        List<Operation> result = new ArrayList<Operation>();

        for (OperationData operationData : list) {
            Operation op = new Operation ();
            // Copies by property, not toOperation, so the result is flat and each node points to
            // its parent only through parentId.
            BeanUtils.copyProperties(operationData, op);
            result.add(op);
        }
        return result;
    }
    /**
     * 通过业务实体id获取其对应的功能操作列表
     * @param businessId 参数: 业务实体id，
     * */
    @Override
    public List<Operation> getOperationsByBusiness(String businessId) {
        List<OperationData> list = opRepo.findAllByBusinessId(businessId);
        List<Operation> result=new ArrayList<>();
        if(list==null||list.size()==0)
        {
            // As in getOperations, no rows means null.
            return null;
        }
        else
        {
            for (OperationData operationData:list) {

                Operation op = operationData.toOperation();
                result.add(op);
                BeanUtils.copyProperties(list, result);

            }
        }
        return result;
    }

    @Override
    public List<Operation> getOperationsChildren() {
        List<OperationData> list = opRepo.findAll();
        //父节点
        List<OperationData> roots=list.stream().filter(x->StringUtils.isBlank(x.getParentId())).collect(Collectors.toList());
        // Each root's subtree is attached to the data objects before conversion.
        for (OperationData item:roots) {
            getChildren(item, list);
        }
        List<Operation> result=new ArrayList<>();
        for (OperationData operationData:roots) {
            Operation op = operationData.toOperation();
            result.add(op);
        }
        return result;
    }
    /**
     * 查询功能操作列表
     * @param param 参数：功能操作查询条件（JSON）
     * @return Operation(权限点)列表
     * */
    @Override
    public  List<Operation> getOpByFilter(String param) {
        OperationFilter filter=null;
        // A blank param means an empty filter; otherwise the JSON is deserialized into
        // OperationFilter and turned into a query specification.
        if(StringUtils.isBlank(param))
            filter=new OperationFilter();

        else {
            filter = JSONSerializer.deserialize(param, OperationFilter.class);
        }
        Specification<OperationData> spec = FuncOpSpecFactory.getSpecification(filter);
        List<OperationData> list = opRepo.findAll(spec);
        List<Operation> result=new ArrayList<>();
        for (OperationData operationData:list) {
            Operation op = operationData.toOperation();
            result.add(op);
        }
        return result;
    }
    /**
     * Returns a group together with its direct members. For a group the group's own id is used;
     * for any other type its parent's id is used. Example: operation X under group G yields G and
     * every row whose parent is G, including X.
     */
    public List<Operation> buildOperationTree(String opId) {
        if (StringUtils.isBlank(opId)) {
            return null;
        }
        OperationData opEntity = opRepo.findById(opId).orElse(null);
        if (opEntity == null || StringUtils.isBlank(opEntity.getId())) {
            return null;
        }
        String parentId = "";
        if (opEntity.getType()==OperationType.Group) {
            parentId = opEntity.getId();
        } else {
            parentId = opEntity.getParentId();
        }
        List<OperationData> opDataList = opRepo.findAllByParentIdOrId(parentId, parentId);
        List<Operation> result=new ArrayList<>();
        for (OperationData operationData:opDataList) {
            result.add(operationData.toOperation());
        }
        return result;
    }
    /**
     * 获取功能操作
     * @param Id
     * @return 功能操作
     */
    @Override
    public Operation getOperation(String Id)
    {
        OperationData data = opRepo.findById(Id).orElse(null);
        // Returns null rather than an empty Operation when the id has no row.
        Operation result=new Operation();
        if (data != null) {
            BeanUtils.copyProperties(data, result);
            return result;
        }
        return null;
    }
    @Override
    public List<Operation> getByFuncId(String funcId) {

        List<Operation> list = new ArrayList<Operation>();

        //通过功能id查询功能-操作关系表中的关系

        List<FunctionOpRelation> funcOpList = funcOpRepo.findAllByFunctionId(funcId);
        // Each link triggers a separate lookup. Links to deleted operations are skipped, and the
        // result follows the link order.
        for (FunctionOpRelation functionOpRelation : funcOpList) {
            OperationData data = opRepo.findById(functionOpRelation.getOperationId()).orElse(null);
            if (data == null) {
                continue;
            }
            Operation result = new Operation();
            BeanUtils.copyProperties(data, result);
            list.add(result);
        }
        return list;
    }

    /**
     * Declared to roll back on any exception, so a failed insert also restores the links removed
     * by deleteByFunctionId.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void modifyByFuncId(String funcId, List<String> list) {

        // A blank function id changes nothing.
        if (StringUtils.isBlank(funcId)) {
            return;
        }

        // Replace-all semantics: existing links are deleted first. A null or empty list leaves the
        // function with no operations, and duplicate ids in the list become duplicate rows.
        funcOpRepo.deleteByFunctionId(funcId);
        List<FunctionOpRelation> listfuncOps = new ArrayList<>();
        if(list!=null&&list.size()>0) {
            for (String opId : list) {
                FunctionOpRelation relation = new FunctionOpRelation();
                // Each link row gets a random UUID id.
                relation.setId(UUID.randomUUID().toString());
                relation.setOperationId(opId);
                relation.setFunctionId(funcId);
                listfuncOps.add(relation);
            }
            funcOpRepo.saveAll(listfuncOps);
        }
    }


}
