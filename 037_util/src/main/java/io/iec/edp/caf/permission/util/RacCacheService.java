/*
 * Contract for the permission metadata cache, with two implementations named in its doc comment.
 * It covers authorization objects, their operations and operation maps, auth entries, permissions,
 * auth fields, logic objects, reassignment data, custom objects, security entries with their
 * operation and field entries, and years. Most kinds have a get, a set and a remove for the whole
 * list; a few also have entries keyed by id. A few kinds offer only some of these calls.
 */
package io.iec.edp.caf.permission.util;

import io.iec.edp.caf.datepermission.designtime.api.data.CustomAuObj;
import io.iec.edp.caf.datepermission.designtime.api.data.ReAssign;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthEntry;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthLogicObj;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpMap;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthYear;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.Authorization;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthorizationOp;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.GSPAuthPermission;
import io.iec.edp.caf.securityentry.api.data.AuthFieldEntry;
import io.iec.edp.caf.securityentry.api.data.AuthOperationEntry;
import io.iec.edp.caf.securityentry.api.data.OperationEntry;
import io.iec.edp.caf.securityentry.api.data.SecurityEntry;

import java.util.List;

/**
 * 权限元数据缓存服务 (in memory: {@link RacMemoryCacheServiceImpl}; layered: {@link RacDistributedCacheServiceImpl}).
 */
public interface RacCacheService {
    /**
     * Authorization objects have a whole list and separate per-id entries. The contract does not
     * tie the two together, so after a change a caller clears both.
     */
    List<Authorization> getAllAuthObjCache();
    void setAllAuthObjCache(List<Authorization> datas);
    void removeAllAuthObjCahce();
    Authorization getAuthobjCacheById(String id);
    void setAuthObjCacheById(String id, Authorization data);
    void removeAuthObjCacheById(String id);
    List<AuthorizationOp> getAllAuthOpCache();
    void setAllAuthOpCache(List<AuthorizationOp> allDatas);
    void removeAllAuthOpCahce();
    List<AuthOpMap> getAllAuthOpMapCache();
    void setAllAuthOpMapCache(List<AuthOpMap> datas);
    void removeAllAuthOpMapCahce();
    List<AuthEntry> getAllAuthEntryCache();
    void setAllAuthEntryCache(List<AuthEntry> datas);
    void removeAllAuthEntryCahce();
    List<GSPAuthPermission> getAllAuthPermissionCache();
    /**
     * Permissions are also stored as one list per permission group id, next to the whole list, and
     * each group is set and removed on its own.
     */
    List<GSPAuthPermission> getAuthPermissionsCacheByAuthId(String permissionGroupId);
    void setAuthPermissionsCacheByAuthId(String permissionGroupId, List<GSPAuthPermission> datas);
    void removeAuthPermissionsCacheByAuthId(String permissionGroupId);
    void setAllAuthPermissionCache(List<GSPAuthPermission> datas);
    void removeAllAuthPermissionCahce();
    /**
     * Auth fields have a whole list plus per-id entries, like authorization objects.
     */
    List<AuthField> getAllAuthFieldCache();
    AuthField getAuthFieldCacheById(String fieldId);
    void setAuthFieldCacheById(String fieldId, AuthField data);
    void removeAuthFieldCahceById(String fieldId);
    void setAllAuthFieldCache(List<AuthField> datas);
    void removeAllAuthFieldCahce();
    List<AuthLogicObj> getAllAuthLogicCache();
    void setAllAuthLogicCache(List<AuthLogicObj> datas);
    void removeAllAuthLogicCahce();
    /**
     * The reassignment info is set as a Boolean but comes back typed as Object, so callers must
     * cast it.
     */
    Object getReAssignInfoCacheById(String id);
    void setReAssignInfoCacheById(String id,Boolean bool);
    void removeReAssignInfoCacheById(String id);
    /**
     * Reassignment objects are kept per id only; there is no whole-list form.
     */
    ReAssign getReAssignObjCacheById(String id);
    void setReAssignObjCacheById(String id,ReAssign reAssigninfo);
    void removeReAssignObjCacheById(String id);
    List<CustomAuObj> getAllCustomAuObjCache();
    void setAllCustomAuObjCache(List<CustomAuObj> datas);
    void removeAllCustomAuObjCahce();
    /**
     * Security entry references can only be removed through this contract; there is no getter or
     * setter for them.
     */
    void removeAllSecurityEntryRefCache();
    List<SecurityEntry> getAllSecurityEntryCache();
    void setAllSecurityEntryCache(List<SecurityEntry> datas);
    void removeAllSecurityEntryCahce();
    /**
     * Operation entries, field entries and operation entries below each have their own list and
     * their own remove, apart from the security entries above.
     */
    List<AuthOperationEntry> getAllAuthOpEntryCache();
    void setAllAuthOpEntryCache(List<AuthOperationEntry> datas);
    void removeAllAuthOpEntryCahce();
    List<AuthFieldEntry> getAllFieldEntryCache();
    void setAllFieldEntryCache(List<AuthFieldEntry> datas);
    void removeAllFieldEntryahce();
    List<OperationEntry> getAllOpEntryCache();
    void setAllOpEntryCache(List<OperationEntry> datas);
    void removeAllOpEntryCahce();
    /**
     * Years can only be read through this contract, with no set or remove, so any years returned
     * come from the implementation itself.
     */
    List<AuthYear> getAllYearsCache();
}
