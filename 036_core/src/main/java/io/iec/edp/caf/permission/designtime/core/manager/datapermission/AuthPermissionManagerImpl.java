/*
 * Stores authorization results per authorization instance and field. Writes run in a Spring
 * transaction that rolls back on any Exception. They clear two caches, the full list and the
 * per-authorization lists, both immediately and again after commit. getAllList loads the full list
 * into its cache on a miss, and getPermissionByAuthorizationId builds and caches each
 * authorization's slice from it. getPermission and the field lookups read the repository directly.
 */
package io.iec.edp.caf.permission.designtime.core.manager.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthorizationOp;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.GSPAuthPermission;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthPermissionManager;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthFieldRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthPermissionRepository;
import io.iec.edp.caf.permission.designtime.core.data.datapermission.AuthorizationOpRepository;
import io.iec.edp.caf.permission.util.PersistenceUtility;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Primary;
import org.springframework.transaction.annotation.Transactional;

@Primary
public class AuthPermissionManagerImpl implements AuthPermissionManager {

    private AuthPermissionRepository authPermissionRepository;
    private AuthFieldRepository authFieldRepository;
    private AuthorizationOpRepository authorizationOpRepository;

    public AuthPermissionManagerImpl(AuthPermissionRepository authPermissionRepository, AuthFieldRepository authFieldRepository, AuthorizationOpRepository authorizationOpRepository) {
        this.authPermissionRepository = authPermissionRepository;
        this.authFieldRepository = authFieldRepository;
        this.authorizationOpRepository = authorizationOpRepository;
    }

    /**
     * 批量增加/修改权限
     *
     * @param authId      权限ID
     * @param authFieldId 字段
     * @param permissions 范围
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void modifyByAuthorizationId(String authId, String authFieldId, List<GSPAuthPermission> permissions) {
        // A blank authId returns without touching data or caches. Existing rows for the authId and
        // field pair are deleted first, so the given list replaces them, and a null or empty list
        // just clears that pair.
        if (StringUtils.isBlank(authId))
            return;
        authPermissionRepository.deleteByAuthorizationIdAndAuthField(authId, authFieldId);
        if (permissions != null && permissions.size() > 0) {
            for (GSPAuthPermission permisssion : permissions) {
                // Entries without an ID get a new GUID, and every entry is stamped with the
                // current user and date.
                if (StringUtils.isBlank(permisssion.getId()))
                    permisssion.setId(PersistenceUtility.createGuid());
                permisssion.setCreateInfo(PersistenceUtility.getCurrentUser(), PersistenceUtility.getCurrentDate());
            }
            authPermissionRepository.saveAll(permissions);
        }
        PersistenceUtility.removeAllAuthPermissionCahce();
        PersistenceUtility.removeAuthPermissionsCacheByAuthId(authId);
        removeAuthPermissionCachesAfterCommit(authId);
    }

    /**
     * 根据授权实例删除关联的授权结果
     *
     * @param authId
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void deleteByAuthorizationId(String authId) {
        if (StringUtils.isBlank(authId))
            return;
        // Removes the rows for every field of the authorization, unlike modifyByAuthorizationId,
        // which works on one field, then clears both caches now and after commit.
        authPermissionRepository.deleteByAuthorizationId(authId);
        PersistenceUtility.removeAuthPermissionsCacheByAuthId(authId);
        PersistenceUtility.removeAllAuthPermissionCahce();
        removeAuthPermissionCachesAfterCommit(authId);
    }

    // Cleared again once the transaction commits, so a reload during it does not stay.
    private void removeAuthPermissionCachesAfterCommit(String authId) {
        PersistenceUtility.afterCommit(() -> {
            PersistenceUtility.removeAllAuthPermissionCahce();
            PersistenceUtility.removeAuthPermissionsCacheByAuthId(authId);
        });
    }

    /**
     * 根据授权实例获取关联的授权结果
     *
     * @param authorizationId
     * @return
     */
    public List<GSPAuthPermission> getPermission(String authorizationId) {
        // Reads the repository on every call, bypassing both caches.
        return authPermissionRepository.findByAuthorizationId(authorizationId);
    }

    /**
     * 根据字段ID，获取授权结果
     *
     * @param authfield
     * @return
     */
    @Override
    public List<GSPAuthPermission> getPermissionByAuthfield(String authfield) {
        List<GSPAuthPermission> permissions = authPermissionRepository.findByAuthField(authfield);
        if (permissions != null && permissions.size() > 0) {
            // All authorization operations are loaded once and searched for each permission. A
            // match needs both IDs to agree: a permission with op A and authorization X takes code
            // and name only from the operation whose opId is A and authorizationId is X.
            List<AuthorizationOp> authOps = authorizationOpRepository.findAll();
            for (GSPAuthPermission permission : permissions) {
                AuthorizationOp op = authOps.stream().filter(x ->
                        x.getOpId().equals(permission.getAuthOpId())
                                && x.getAuthorizationId().equals(permission.getAuthorizationId())).findFirst().orElse(null);
                // Permissions without a matching operation keep their code and name as loaded.
                if (op == null)
                    continue;
                permission.setAuthOpCode(op.getCode());
                permission.setAuthOpName(op.getName());
            }

        }
        return permissions;
    }

    /**
     * 根据授权字段，获取关联的授权结果
     *
     * @param authfields
     * @return
     */
    public List<GSPAuthPermission> getPermissionByAuthfields(List<String> authfields) {
        List<GSPAuthPermission> permissions = authPermissionRepository.findAll();
        // Loads every permission and keeps those whose field equals any entry of authfields, so an
        // empty authfields list returns an empty list.
        return permissions.stream().filter(p -> authfields.stream().anyMatch(f -> p.getAuthField().equals(f))).collect(Collectors.toList());
    }


    @Override
    public List<GSPAuthPermission> getPermissionByAuthorizationId(String authId) {
        // On a miss the slice is filtered from getAllList and stored even when empty, so an
        // authorization with no permissions is also served from cache until a write clears it.
        List<GSPAuthPermission> permissions = PersistenceUtility.getAuthPermissionsCacheByAuthId(authId);
        if (permissions == null) {
            List<GSPAuthPermission> allAuthPermissions = getAllList();
            permissions = allAuthPermissions.stream().filter(x -> x.getAuthorizationId().equals(authId))
                    .collect(Collectors.toList());
            PersistenceUtility.setAuthPermissionsCacheByAuthId(authId, permissions);
        }
        return permissions;
    }

    @Override
    public List<GSPAuthPermission> getAllList() {
        List<GSPAuthPermission> listCache = PersistenceUtility.getAllAuthPermissionCache();
        if (listCache == null) {
            listCache = authPermissionRepository.findAll();
            PersistenceUtility.setAllAuthPermissionCache(listCache);
        }
        return listCache;
    }
}
