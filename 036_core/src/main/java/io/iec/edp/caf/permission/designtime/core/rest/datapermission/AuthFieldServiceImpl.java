/*
 * Serves the AuthField REST endpoints by passing each create, update, delete and query call to the
 * AuthFieldManager given to the constructor, and returns its results unchanged. The two cache
 * endpoints do not use that manager; they call static PersistenceUtility methods instead, so they
 * share no state with this instance. getAllByFuncOpMap is an extra public query with no
 * counterpart in AuthFieldService.
 */
package io.iec.edp.caf.permission.designtime.core.rest.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthFieldManager;
import io.iec.edp.caf.permission.util.PersistenceUtility;

import java.util.List;

public class AuthFieldServiceImpl implements AuthFieldService {

    private AuthFieldManager fieldManager;

    public AuthFieldServiceImpl(AuthFieldManager fieldManager) {
        this.fieldManager = fieldManager;
    }

    @Override
    public AuthField add(AuthField obj) throws Exception {
        return fieldManager.add(obj);
    }

    @Override
    public void modify(AuthField obj) throws Exception {
        fieldManager.modify(obj);
    }

    @Override
    public void remove(String id) {
        fieldManager.removeAuthfield(id);
    }

    /**
     * 获取所有
     *
     * @return 列表
     */
    @Override
    public List<AuthField> getAll() {
        return fieldManager.getAll();
    }


    /**
     * 获取所有用于分配的授权字段
     *
     * @return 列表
     */
    @Override
    public List<AuthField> getAllForAssign() {
        return fieldManager.getAllForAssign();
    }



    /**
     * AuthFieldService declares no such method and this one carries no JAX-RS annotations, so it
     * is not exposed as an endpoint and can only be called directly on this class; the list is
     * handed to the manager as given.
     */
    public List<AuthField> getAllByFuncOpMap(List<String> funcOpMaps) {
        return fieldManager.getAllByFuncOpMap(funcOpMaps);
    }

    /**
     * 获取全局授权字段
     *
     * @return 列表
     */
    @Override
    public List<AuthField> getGlobalAuthFields() {
        return fieldManager.getGlobalAuthFields();
    }

    /**
     * 通过唯一标识符获取
     *
     * @param id 唯一标识符
     * @return
     */
    @Override
    public AuthField getById(String id) {
        return fieldManager.getById(id);
    }

    /**
     * Makes the same twelve PersistenceUtility calls, in the same order, as
     * AuthorizationServiceImpl.removeCache, so both endpoints have the same effect.
     */
    @Override
    public void removeCache() {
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

    /**
     * Unlike removeCache, this makes one PersistenceUtility call, keyed by the given field id.
     */
    @Override
    public void removeCacheById(String id) {
        PersistenceUtility.removeAuthFieldCahceById(id);
    }
}
