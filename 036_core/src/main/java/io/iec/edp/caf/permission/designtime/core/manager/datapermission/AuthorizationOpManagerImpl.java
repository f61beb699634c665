/*
 * Reads and replaces the operation list of one data-permission authorization, together with the
 * op-map records tied to each operation. Reads go through getAll, which serves a cached list of
 * all operations and loads it from the repository once. The assign path goes straight to the
 * repository instead. Op maps come from AuthOpMapManager and are matched to operations by opId.
 * modifyByAuthorizationId deletes and rewrites both tables for one authorization inside a
 * transaction, and clears both caches before it starts and after commit. getBuildInByAuthfield
 * narrows the operations to those granted on a given field.
 */
package io.iec.edp.caf.permission.designtime.core.manager.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpBuildIn;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpBusiness;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpCustom;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpMap;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthorizationOp;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.GSPAuthPermission;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.GSPConstant;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthOpMapManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthorizationOpManager;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthOpMapRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthPermissionRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthorizationOpRepository;
import io.iec.edp.caf.permission.util.PersistenceUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Primary;
import org.springframework.transaction.annotation.Transactional;

@Primary
public class AuthorizationOpManagerImpl implements AuthorizationOpManager {

    private AuthorizationOpRepository authorizationOpRepository;
    private AuthOpMapRepository authOpMapRepository;
    /**
     * Op-map records are read through this manager's getAll rather than through the op-map
     * repository.
     */
    private AuthOpMapManager authOpMapMgr;
    private AuthPermissionRepository authPermissionRepository;

    public AuthorizationOpManagerImpl(AuthorizationOpRepository authorizationOpRepository, AuthOpMapRepository authOpMapRepository, AuthOpMapManager authOpMapMgr,AuthPermissionRepository authPermissionRepository) {
        this.authorizationOpRepository = authorizationOpRepository;
        this.authOpMapRepository = authOpMapRepository;
        this.authOpMapMgr = authOpMapMgr;
        this.authPermissionRepository = authPermissionRepository;
    }

    @Override
    public List<AuthorizationOp> getByAuthorization(String authId) {
        // Cached path with ids overwritten: each returned operation is a copy whose id is its
        // opId.
        return getByAuthorization(authId, true);
    }

    @Override
    public List<AuthorizationOp> getByAuthorizationForAssign(String authId) {
        // Reads operations straight from the repository instead of the cached list, and still
        // returns copies with their ids overwritten.
        return this.getByAuthorization(authId, true, false);
    }

    @Override
    public List<AuthorizationOp> getByAuthorizationForDesign(String authId) {
        // Keeps the stored ids and returns the fetched instances themselves rather than copies.
        return this.getByAuthorization(authId, false);
    }

    public List<AuthorizationOp> getByAuthorization(String authId, Boolean isOverWriteId) {
        return getByAuthorization(authId, isOverWriteId, true);
    }

    /**
     * isOverWriteId chooses between copies whose id is replaced by opId and the fetched instances.
     * isByCache chooses between filtering getAll and querying the repository by authorization id.
     */
    private List<AuthorizationOp> getByAuthorization(String authId, Boolean isOverWriteId, Boolean isByCache) {
        List<AuthorizationOp> listRtn = new ArrayList<>();
        List<AuthOpMap> listOpMap =new ArrayList<AuthOpMap>();
        List<AuthorizationOp> listReal;
        if(isByCache){
            listReal = this.getAll().stream().filter(x->x.getAuthorizationId().equals(authId)).collect(Collectors.toList());
        }else{
            listReal = authorizationOpRepository.findAllByAuthorizationId(authId);
        }
        // Op maps are fetched only when the authorization has at least one operation; otherwise
        // the result is an empty list.
        if(listReal!=null&&listReal.size()>0)
        listOpMap = authOpMapMgr.getAll().stream().filter(x->x.getAuthorizationId().equals(authId)).collect(Collectors.toList());
        if (listReal != null && listReal.size() > 0) {
            //数据模型定义权限对象ID与权限操作ID相同
            for (AuthorizationOp op : listReal) {
                if (isOverWriteId) {
                    AuthorizationOp opRtn;
                    try {
                        // The deep copy keeps the id change and the map assignment off the fetched
                        // instance, which on the cached path belongs to the list getAll keeps.
                        opRtn = (AuthorizationOp) op.deepClone();
                    } catch (Exception ex) {
                        throw new RuntimeException("复制对象出错！", ex);
                    }
                    // Example: an operation stored with id G1 and opId Op1 is returned with id
                    // Op1, carrying the maps whose authOpId is Op1.
                    opRtn.setId(op.getOpId());

                    if (listOpMap != null && listOpMap.size() > 0) {
                        //将操作与操作逻辑关联起来
                        opRtn.setAuthOpMaps(listOpMap.stream().filter(opMap-> opMap.getAuthorizationId().equals(authId)&&opMap.getAuthOpId().equals(op.getOpId())).collect(Collectors.toList()));
                    }
                    listRtn.add(opRtn);
                } else {
                    // Without overwrite, the maps are set on the fetched object itself, so on the
                    // cached path they stay attached to the entry getAll returns.
                    if (listOpMap != null && listOpMap.size() > 0) {
                        //将操作与操作逻辑关联起来
                        op.setAuthOpMaps(listOpMap.stream().filter(opMap-> opMap.getAuthorizationId().equals(authId)&&opMap.getAuthOpId().equals(op.getOpId())).collect(Collectors.toList()));
                    }
                    listRtn.add(op);
                }
            }
        }
        return listRtn;
    }

    public AuthOpCustom getCustomOp(AuthOpBuildIn operation) {
        List<AuthOpBusiness> listOpBusiness = new ArrayList<>();
        List<AuthOpCustom> listOpCustom = new ArrayList<>();
        // getCustomOperation is given two new empty lists. The custom operation it returns then
        // gets the built-in operation's authorization id, and the built-in id for all three op id
        // fields.
        AuthOpCustom cuOp=operation.getCustomOperation(listOpBusiness,listOpCustom);
        cuOp.setAuthorizationId(operation.getAuthorizationId());
        cuOp.setAuOpId(operation.getId());
        cuOp.setBuOpId(operation.getId());
        cuOp.setCuOpId(operation.getId());
        return cuOp;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void modifyByAuthorizationId(String authId, List<AuthorizationOp> authOperations) {
        // Both caches are dropped before the blank check, so even a call with a blank authId makes
        // the next read reload.
        PersistenceUtility.removeAllAuthOpCahce();
        PersistenceUtility.removeAllAuthOpMapCahce();
        if (StringUtils.isBlank(authId))
            return;
        // Cleared again once the transaction commits, so a reload during it does not stay.
        PersistenceUtility.afterCommit(() -> {
            PersistenceUtility.removeAllAuthOpCahce();
            PersistenceUtility.removeAllAuthOpMapCahce();
        });
        // Replace-all behaviour: every operation and op map of the authorization is deleted first,
        // so a null or empty authOperations leaves it with none. With rollbackFor Exception, a
        // failure in any later save also undoes these deletes.
        authorizationOpRepository.deleteByAuthorizationId(authId);
        authOpMapRepository.deleteByAuthorizationId(authId);

        if (authOperations != null && authOperations.size() > 0) {
            for (AuthorizationOp authop : authOperations) {
                // Existing ids are kept and only blank ones get a new GUID. The authorization id
                // is forced to authId whatever the caller set.
                if (StringUtils.isBlank(authop.getId()))
                    authop.setId(PersistenceUtility.createGuid());
                authop.setAuthorizationId(authId);
                authop.setCreateInfo(PersistenceUtility.getCurrentUser(),PersistenceUtility.getCurrentDate());
                if(authop.getAuthOpMaps()!=null
                        && authop.getAuthOpMaps().size()>0){
                    for(AuthOpMap opMap : authop.getAuthOpMaps()){
                        if(StringUtils.isBlank(opMap.getId())){
                            opMap.setId(PersistenceUtility.createGuid());
                        }
                        // Maps are linked through the operation's opId, not its id; opId is the
                        // key getByAuthorization matches on.
                        opMap.setAuthOpId(authop.getOpId());
                        opMap.setAuthorizationId(authId);
                        opMap.setCreateInfo(PersistenceUtility.getCurrentUser(),PersistenceUtility.getCurrentDate());
                    }
                    // Each operation's maps are saved as that operation is visited, while the
                    // operations themselves are saved together after the loop.
                    authOpMapRepository.saveAll(authop.getAuthOpMaps());
                }
            }
            authorizationOpRepository.saveAll(authOperations);
        }

    }

    /**
     * 获取字段内置操作
     * @param authId
     * @param authfield
     * @return
     */
    @Override
    public List<AuthOpBuildIn> getBuildInByAuthfield(String authId,String authfield){
        // The global authorization id returns at once, without any lookup, a single synthetic
        // operation whose id, code and authorization id all equal authId. authId must be non-null
        // here, since equals is called on it.
        if(authId.equals(GSPConstant.getGlobalId())){
            List<AuthOpBuildIn> ops = new ArrayList<>();
            AuthOpBuildIn op = new AuthOpBuildIn();
            op.setId(authId);
            op.setAuthorizationId(authId);
            op.setCode(authId);
            op.setName("全局业务组织操作");
            ops.add(op);
            return ops;
        }
        // Only operations whose opId appears as authOpId in a permission row for this
        // authorization and field are returned. Each branch that finds nothing returns a new empty
        // list.
        List<GSPAuthPermission> permissions = authPermissionRepository.findByAuthorizationIdAndAuthField(authId,authfield);
        if(permissions!=null && permissions.size()>0){
            // Reads the repository directly rather than the getAll cache.
            List<AuthorizationOp> ops = this.authorizationOpRepository.findAll().stream().filter(x->x.getAuthorizationId().equals(authId)).collect(Collectors.toList());
            if(ops!=null && ops.size()>0){
                List<String> permissionOpIds = permissions.stream().map(x->x.getAuthOpId()).collect(Collectors.toList());
                // Example: operations Op1, Op2 and Op3 with permissions on Op1 and Op3 leave Op1
                // and Op3. Each becomes a built-in operation whose id is set to its opId.
                ops = ops.stream().filter(op->permissionOpIds.contains(op.getOpId())).collect(Collectors.toList());
                if(ops!=null && ops.size()>0){
                    List<AuthOpBuildIn> opBuildIns = new ArrayList<>();
                    //根据dm生成权限内置操作的方法
                    for(AuthorizationOp op:ops){
                        AuthOpBuildIn opBuildIn = new AuthOpBuildIn();
                        opBuildIn.setId(op.getOpId());
                        opBuildIn.setCode(op.getCode());
                        opBuildIn.setName(op.getName());
                        opBuildIn.setAuthorizationId(authId);
                        opBuildIns.add(opBuildIn);
                    }
                    return opBuildIns;
                }
                else{
                    return new ArrayList();
                }
            }
            else{
                return new ArrayList();
            }
        }
        else{
            return new ArrayList();
        }
    }

    @Override
    public List<AuthorizationOp> getAll() {
        List<AuthorizationOp> list = PersistenceUtility.getAllAuthOpCache();
        // Only a null cache entry triggers the load. An empty list, once stored, is returned as is
        // until the cache is cleared, as modifyByAuthorizationId does.
        if(list==null) {
            list = authorizationOpRepository.findAll();
            PersistenceUtility.setAllAuthOpCache(list);
            return list;
        }
        return list;

    }

}
