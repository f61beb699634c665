/*
 * Serves the authorization-object REST endpoints. Most calls go to one of three managers set in
 * the constructor: AuthorizationManager for the objects themselves, AuthorizationOpManager for
 * operations and AuthEntryManager for entries. Most methods pass their arguments straight through.
 * getByAuthIds splits a comma-separated query string into a list, getAuthEntryByOp wraps a single
 * operation id in a list, and getByAuthfield flattens a map into a list. The cache endpoints call
 * static PersistenceUtility methods and share no state with the managers.
 */
package io.iec.edp.caf.permission.designtime.core.rest.datapermission;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthEntry;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpBuildIn;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.Authorization;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthorizationOp;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthEntryManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthorizationManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthorizationOpManager;
import io.iec.edp.caf.permission.designtime.core.manager.datapermission.AuthEntryManagerImpl;
import io.iec.edp.caf.permission.util.PersistenceUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AuthorizationServiceImpl implements AuthorizationService {

    private AuthorizationManager authorizationManager;
    private AuthorizationOpManager authorizationOpManager;
    private AuthEntryManager authEntryManager;

    /**
     * Each manager is stored as given, with no null check, so a null manager only shows up as a
     * NullPointerException when an endpoint that uses it is called.
     */
    public AuthorizationServiceImpl(AuthorizationManager authorizationManager, AuthorizationOpManager authorizationOpManager,
                                    AuthEntryManager authEntryManager
    ) {
        this.authorizationManager = authorizationManager;
        this.authorizationOpManager = authorizationOpManager;
        this.authEntryManager = authEntryManager;

    }

    @Override
    public Authorization add(Authorization obj) throws Exception {
        return authorizationManager.add(obj);
    }

    @Override
    public void modify(Authorization obj) throws Exception {
        authorizationManager.modify(obj);
    }

    @Override
    public void remove(String id) {
        authorizationManager.remove(id);
    }


    /**
     * 通过唯一标识符获取
     *
     * @param Id
     * @return
     */
    @Override
    public Authorization getById(String Id) {
        return authorizationManager.getById(Id);
    }

    @Override
    public List<Authorization> getAll() {
        return authorizationManager.getAll();
    }
    
    /**
     * 区分权限类型 获取所有授权对象
     *
     * @return 列表
     */
    @Override
    public List<Authorization> getAllForDesign(){
        return authorizationManager.getAllForDesign();
    }
    /**
     * 区分权限类型 获取所有重分类权限对象
     *
     * @return 列表
     */
    @Override
    public List<Authorization> getAllCanReAssign(){
        return authorizationManager.getAllCanReAssign();
    }
    /**
     * 区分权限类型 获取所有授权对象
     *
     * @return 列表
     */
    @Override
    public List<Authorization> getAllWithBizobject(){
        return authorizationManager.getAllWithBizobject();
    }

    /**
     * 索引查询
     *
     * @param searchInfo 查询信息
     * @return 列表
     */
    @Override
    public List<Authorization> getBySearch(String searchInfo) {
        return authorizationManager.getBySearch(searchInfo);
    }

    @Override
    public List<Authorization> getByAuthIds(String authIds) {
        // StringUtils.isBlank covers null, empty and whitespace-only input, and all three return
        // an empty list without calling the manager.
        if (StringUtils.isBlank(authIds))
            return new ArrayList<Authorization>();
        List<String> list = new ArrayList<>();
        // The regex matches a single comma, and the limit of -1 keeps trailing empty strings.
        // Pieces are not trimmed: "a,b," becomes ["a", "b", ""], "a,,b" becomes ["a", "", "b"] and
        // "a, b" becomes ["a", " b"], and every piece reaches the manager as it is.
        String[] array = authIds.split("[,]", -1);
        for (String item : array)
            list.add(item);

        return authorizationManager.getByAuthIds(list);
    }


    /**
     * 通过业务对象索引进行查询
     *
     * @param bizId 业务对象索引
     * @return 列表
     */
    @Override
    public List<Authorization> getByBusinessId(String bizId) {
        return authorizationManager.getByBusinessId(bizId);
    }

    /**
     * 通过授权对象索引,授权字段进行查询
     *
     * @param authorizationId 授权对象索引
     * @param authField       授权字段
     * @return 列表
     */
    @Override
    public List<AuthOpBuildIn> getAuthOpBuildIn(String authorizationId,String authField) {
        // authField comes from an optional query parameter, so it is null when the request leaves
        // it out; it is forwarded unchanged together with the authorization id.
        return authorizationOpManager.getBuildInByAuthfield(authorizationId, authField);
    }


    /**
     * 通过授权对象索引,授权操作编号获取实体列表
     *
     * @param authorizationId 授权对象索引
     * @param opId            授权操作编号
     * @return 列表
     */
    @Override
    public List<AuthEntry> getAuthEntryByOp(String authorizationId, String opId) {
        // The manager's lookup takes a list of operation ids, so the single path value is wrapped
        // in a one-element list.
        List<String> listOp = new ArrayList<>();
        listOp.add(opId);
        return authEntryManager.getAuthEntryByOp(authorizationId, listOp);
    }
    
    /**
     * 获取数据控制相关的实体列表
     *
     * @return 列表
     */
    @Override
    public List<AuthEntry> getAuthEntryByAuDataControl() {
        return authEntryManager.getAuthEntryByAuDataControl();
    }
    
    

    /**
     * 为授权对象批量添加实体
     *
     * @param authorizationId 授权对象索引
     * @param list            实体列表
     */
    @Override
    public void addList(String authorizationId, List<AuthEntry> list) {
        // The path id and the request-body list are passed to the manager together, unchanged.
        authEntryManager.addList(authorizationId,list);
    }
    
    
    
    

    /**
     * 通过授权对象索引获取实体列表
     *
     * @param authorizationId 授权对象索引
     * @return 列表
     */
    @Override
    public List<AuthEntry> getAuthEntry(String authorizationId) {
        return authEntryManager.getAuthEntryList(authorizationId);
    }
    
    /**
     * 通过授权实体索引进行查询
     *
     * @param authfield 授权实体索引
     * @return 列表
     */
    @Override
    public List<Authorization> getByAuthfield(String authfield)
    {
        Map<String, Authorization> authorizationsById = authorizationManager.getByAuthField(authfield);
        List<Authorization> list = new ArrayList<Authorization>();
        // A null map from the manager gives an empty list, so this method never returns null.
        // Otherwise only the map values are kept, in the map's iteration order, and the keys are
        // dropped.
        if (authorizationsById == null)
            return list;
        for(Authorization value : authorizationsById.values())
        {
            list.add(value);
        }
        return list;
    }



    /**
     * 更新实体状态
     *
     * @param obj 实体
     */
    @Override
    public void modifyEntryState(AuthEntry obj) {
        // Looks up the bean named AuthEntryManagerImpl by name and calls modifyState on the
        // implementation class. The injected authEntryManager field is not used in this method.
        AuthEntryManagerImpl authEntryManagerImpl = SpringBeanUtils.getBean("AuthEntryManagerImpl", AuthEntryManagerImpl.class);
        authEntryManagerImpl.modifyState(obj);
    }


    @Override
    public List<AuthorizationOp> getByAuthorization(String authorizationId)
    {
        // Uses the assignment query of AuthorizationOpManager and passes the path id unchanged.
        return authorizationOpManager.getByAuthorizationForAssign(authorizationId);
    }
    
    @Override
    public void removeCache() {
        // These twelve calls match AuthFieldServiceImpl.removeCache exactly, in the same order, so
        // the two cache-reset endpoints have the same effect.
        PersistenceUtility.removeAllAuthFieldCahce();
        PersistenceUtility.removeAllAuthLogicCahce();
        PersistenceUtility.removeAllSecurityEntryCahce();
        PersistenceUtility.removeAllOpEntryCahce();
        PersistenceUtility.removeAllAuthOpEntryCahce();
        PersistenceUtility.removeAllAuthObjCahce();
        PersistenceUtility.removeAllAuthOpCahce();
        PersistenceUtility.removeAllAuthOpMapCahce();
        PersistenceUtility.removeAllAuthPermissionCahce();
        PersistenceUtility.removeAllAuthEntryCahce();
        PersistenceUtility.removeAllCustomAuObjCahce();
        PersistenceUtility.removeAllSecurityEntryRefCache();

    }

    @Override
    public void removeCacheById(String authorizationId) {
        // Two id-keyed PersistenceUtility calls run here, one for the authorization object and one
        // for its permissions, and both use the same path id.
        PersistenceUtility.removeAuthObjCacheById(authorizationId);
        PersistenceUtility.removeAuthPermissionsCacheByAuthId(authorizationId);
    }
}
