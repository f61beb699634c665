/*
 * Implements the logic-object REST contract by forwarding each call to the AuthLogicObjManager
 * supplied at construction. Only getAllYear adds logic of its own: it filters the manager's full
 * list in memory.
 */
package io.iec.edp.caf.permission.designtime.core.rest.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthLogicObj;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthLogicObjManager;

import java.util.List;
import java.util.stream.Collectors;

public class AuthLogicObjServiceImpl implements AuthLogicObjService {
    private AuthLogicObjManager authLogicManager;

    public AuthLogicObjServiceImpl(AuthLogicObjManager manager)
    {
        authLogicManager = manager;
    }

    @Override
    public AuthLogicObj add(AuthLogicObj obj) throws Exception {
        return authLogicManager.add(obj);
    }

    @Override
    public void modify(AuthLogicObj obj) throws Exception {
        authLogicManager.modify(obj);
    }

    @Override
    public void remove(String id) {
        authLogicManager.remove(id);
    }

    @Override
    public List<AuthLogicObj> getAll() {
        return authLogicManager.getAll();
    }
    
    /**
     * Loads every logic object through getAll and keeps those whose getIsYear is true, collecting
     * them into a new list. For example, three objects with one year object give a one-element
     * list, and no year objects give an empty list rather than null.
     */
    @Override
    public List<AuthLogicObj> getAllYear() {
        return authLogicManager.getAll().stream()
        .filter(x -> x.getIsYear())
        .collect(Collectors.toList());
    }

    @Override
    public List<AuthLogicObj> getBySearch(String searchInfo) {
        return authLogicManager.getBySearch(searchInfo);
    }

    @Override
    public List<AuthLogicObj> getByBusinessId(String bizId) {
        return authLogicManager.getByBusinessId(bizId);
    }
}
