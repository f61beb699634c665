/*
 * Manages logical partition objects. add and modify check ID and code uniqueness through the
 * repository before saving. add also builds a result-table database object from a fixed template,
 * either saving it with a fiscal-year naming rule or deploying it directly. Reads go through
 * getAll, which fills a shared all-objects cache from the repository on a miss; the search and
 * business-ID lookups filter that list in memory. Each write clears that shared cache so the next
 * getAll reloads it.
 */
package io.iec.edp.caf.permission.designtime.core.manager.datapermission;

import io.iec.edp.caf.databaseobject.api.entity.DBOTableNameRule;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectIndex;
import io.iec.edp.caf.databaseobject.api.entity.DatabaseObjectTable;
import io.iec.edp.caf.databaseobject.api.entity.DimensionStrategyWithOrder;
import io.iec.edp.caf.databaseobject.api.service.IDatabaseObjectDeployService;
import io.iec.edp.caf.databaseobject.api.service.IDatabaseObjectRtService;
import io.iec.edp.caf.dimension.api.entity.DimensionEntity;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthFieldType;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthLogicObj;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthLogicObjManager;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthLogicRepository;
import io.iec.edp.caf.permission.util.PersistenceUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * 逻辑对象管理器实现类
 */
public class AuthLogicObjManagerImpl implements AuthLogicObjManager {

    private AuthLogicRepository authLogicRepo;

    /**
     * dboService reads the template and saves or deletes the table objects; dboDeployService is
     * used only to deploy non-fiscal ones.
     */
    private IDatabaseObjectRtService dboService;
    private IDatabaseObjectDeployService dboDeployService;


    public AuthLogicObjManagerImpl(AuthLogicRepository repo, IDatabaseObjectRtService service, IDatabaseObjectDeployService dboDeployService) {
        this.authLogicRepo = repo;
        this.dboService = service;
        this.dboDeployService = dboDeployService;
    }

    private String getCacheKey(String authLogicObjId) {
        return "authLogicObj" + authLogicObjId;
    }

    /**
     * 判断对象编号是否存在
     *
     * @param code
     * @param Id
     * @return
     */
    public Boolean checkCodeExist(String code, String Id) {
        // With no ID, any record holding the code counts; with an ID, that record itself is
        // excluded, so modify lets an object keep its own code.
        if (StringUtils.isBlank(Id)) {
            return authLogicRepo.existsByCode(code);
        } else {
            return authLogicRepo.existsByCodeAndIdNot(code, Id);
        }
    }

    /**
     * 判断对象ID是否存在
     *
     * @param id
     * @return
     */
    public Boolean checkIdExist(String id) {
        return authLogicRepo.existsById(id);
    }

    /**
     * 新增逻辑对象
     *
     * @param obj
     * @return
     */
    @Override
    public AuthLogicObj add(AuthLogicObj obj) {
        // The ID clash check runs only when an ID is supplied, and passing an empty ID to
        // checkCodeExist makes the code check cover every record.
        if (!StringUtils.isBlank(obj.getId()) && checkIdExist(obj.getId()))
            throw new RuntimeException(String.format("ID为(%s)的逻辑分区已经存在！", obj.getId()));
        if (checkCodeExist(obj.getCode(), ""))
            throw new RuntimeException(String.format("编号为(%s)的逻辑分区已经存在！", obj.getCode()));
        // When no data source ID is given it defaults to the object ID, and that value becomes the
        // DBO ID, code and name in createDBO, so the 27-character limit applies to it.
        if (obj.getDataSourceId() == null || StringUtils.isBlank(obj.getDataSourceId()))
            obj.setDataSourceId(obj.getId());
        if (obj.getDataSourceId().length() > 27)
            throw new RuntimeException("权限结果表DBO长度不能超过27个英文字符！");
        obj.setCreateInfo(PersistenceUtility.getCurrentUser(), PersistenceUtility.getCurrentDate());
        // The row is saved before createDBO runs, so a missing template raises its exception after
        // the save call.
        authLogicRepo.save(obj);
        //创建DBO
        createDBO(obj.getDataSourceId(), obj.getIsYear(), obj.getBusinessID());
        PersistenceUtility.removeAllAuthLogicCahce();
        // AuthFieldManagerImpl.add calls this inside its transaction: cleared again once it commits,
        // so a reload during it does not stay.
        PersistenceUtility.afterCommit(PersistenceUtility::removeAllAuthLogicCahce);
        return obj;
    }

    /**
     * 根据模板创建DBO
     *
     * @param dboId
     * @param isFiscal
     * @param businessObjId
     */
    private void createDBO(String dboId, Boolean isFiscal, String businessObjId) {
        String template = "GSPAURESULTTEMPLATE";
        // Only an object whose class is exactly DatabaseObjectTable is accepted; any other result,
        // including a subclass, ends in the missing-template exception.
        Object databaseObject = dboService.getDatabaseObject(template);
        DatabaseObjectTable dbo = databaseObject.getClass() == DatabaseObjectTable.class ? (DatabaseObjectTable) databaseObject : null;
        if (dbo == null)
            throw new RuntimeException("不存在权限结果表模板DBO！");
        dbo.setId(dboId);
        dbo.setCode(dboId);
        dbo.setName(dboId);
        dbo.setBusinessObjectId(businessObjId);
        dbo.setFiscalTable(isFiscal);
        dbo.setVersion(PersistenceUtility.createGuid());
        String prefix = "IDX_";
        if (dbo.getIndexes() != null) {
            for (DatabaseObjectIndex item : dbo.getIndexes()) {
                // Keeps index names at 30 characters or fewer under add's 27-character limit: a
                // 27-character code gives IDX plus 27 = 30, and a 26-character code gives IDX_
                // plus 26 = 30. Every index of the template gets the same ID, code and name.
                if (dbo.getCode().length() == 27)
                    prefix = "IDX";
                item.setId(prefix + dbo.getCode());
                item.setCode(prefix + dbo.getCode());
                item.setName(prefix + dbo.getCode());
            }
        }
        // Fiscal tables get the FIYear naming rule and are only saved through the runtime service;
        // non-fiscal tables are deployed at once with a null second argument.
        if (isFiscal) {
            dbo.setDboTableNameRule(getDBOTableNameRule());
            dboService.saveDatabaseObject(dbo);
        } else {
            dboDeployService.deployDatabaseObject(dbo, null);
        }
    }

    /**
     * 构造dbo命名规则（特定 FIYear)
     *
     * @return
     */
    private DBOTableNameRule getDBOTableNameRule() {
        // The rule carries a single FIYear dimension at order 1, with structure sync switched on.
        DBOTableNameRule rule = new DBOTableNameRule();
        rule.setId("FIYear");
        rule.setCode("FIYear");
        rule.setName("财务年度");
        rule.setSynStructure(true);
        rule.setDimensionStrategyWithOrder(new ArrayList<DimensionStrategyWithOrder>());
        DimensionStrategyWithOrder fiYearStrgetyWithOrder = new DimensionStrategyWithOrder();
        DimensionEntity stategy = new DimensionEntity();
        stategy.setId("FIYear");
        stategy.setCode("FIYear");
        stategy.setName("FIYear");
        fiYearStrgetyWithOrder.setOrder(1);
        fiYearStrgetyWithOrder.setDimensionEntity(stategy);
        ArrayList<DimensionStrategyWithOrder> list = new ArrayList<DimensionStrategyWithOrder>(Arrays.asList(fiYearStrgetyWithOrder));
        rule.setDimensionStrategyWithOrder(list);

        return rule;
    }

    /**
     * 修改逻辑分区
     *
     * @param obj
     * @return
     */
    @Override
    public String modify(AuthLogicObj obj) {
        if (checkCodeExist(obj.getCode(), obj.getId())) {
            throw new RuntimeException(String.format("编号为(%s)的权逻辑分区已经存在！", obj.getCode()));
        }
        // Creator and creation time are copied from the stored record so that saving the incoming
        // object keeps them; only the edit info is refreshed.
        AuthLogicObj old = authLogicRepo.findById(obj.getId()).orElse(null);
        obj.setCreateInfo(old.getCreator(), old.getCreatedTime());
        obj.setEditInfo(PersistenceUtility.getCurrentUser(), PersistenceUtility.getCurrentDate());
        authLogicRepo.save(obj);
        PersistenceUtility.removeAllAuthLogicCahce();
        return obj.getId();
    }

    /**
     * 逻辑分区删除
     *
     * @param id
     * @return
     */
    @Override
    public String remove(String id) {
        // An unknown ID returns an empty string without changing anything. Otherwise the row is
        // deleted first, then the DBO keyed by the object's data source ID rather than its own ID.
        AuthLogicObj obj = get(id);
        if (obj == null) return "";
        authLogicRepo.deleteById(id);
        dboService.deleteDatabaseObject(obj.getDataSourceId());
        PersistenceUtility.removeAllAuthLogicCahce();
        return "";
    }

    @Override
    public List<AuthLogicObj> getAll() {
        // On a cache miss the full table is loaded and stored. The type is then set to Object on
        // every element on each call, whether it came from the cache or the repository.
        List<AuthLogicObj> logicObjs = PersistenceUtility.getAllAuthLogicCache();
        if (logicObjs == null) {
            logicObjs = authLogicRepo.findAll();
            PersistenceUtility.setAllAuthLogicCache(logicObjs);
        }
        for (AuthLogicObj authLogicObj : logicObjs)
            authLogicObj.setType(AuthFieldType.Object);
        return logicObjs;
    }

    @Override
    public AuthLogicObj get(String id) {
        return authLogicRepo.findById(id).orElse(null);
    }

    @Override
    public List<AuthLogicObj> getBySearch(String searchInfo) {
        List<AuthLogicObj> list = getAll();
        // searchInfo must be non-null. The match is a case-insensitive substring test on ID, code
        // or name, so searching ab finds the code XABY.
        String upperSearchInfo = searchInfo.toUpperCase();
        list = list.stream().filter(x -> x.getId().toUpperCase().contains(upperSearchInfo)
                        || x.getCode().toUpperCase().contains(upperSearchInfo)
                        || x.getName().toUpperCase().contains(upperSearchInfo))
                .collect(Collectors.toList());
        return list;
    }

    /**
     * 根据业务实体查找对应的逻辑分区
     *
     * @param businessId
     * @return
     */
    @Override
    public List<AuthLogicObj> getByBusinessId(String businessId) {
        List<AuthLogicObj> logicObjs = getAll();
        // Objects with no business ID are skipped, and a null businessId argument matches nothing.
        return logicObjs.stream().filter(x -> x.getBusinessID() != null && x.getBusinessID().equals(businessId)).collect(Collectors.toList());
    }
}
