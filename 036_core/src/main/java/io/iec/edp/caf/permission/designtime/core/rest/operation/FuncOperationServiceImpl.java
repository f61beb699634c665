/*
 * Implements the operation REST interface by forwarding each call to the FuncOperationManager
 * given to the constructor; the manager field is set once and never reassigned. Only
 * getBusinessByFilter does its own work, turning the manager's matching operations into a distinct
 * list of their business ids. The REST and manager names differ in places: getOperationsWithBiz
 * calls getAllForAssign and getByFunc calls getByFuncId.
 */
package io.iec.edp.caf.permission.designtime.core.rest.operation;

import io.iec.edp.caf.permission.api.data.designtime.Permission.Operation;
import io.iec.edp.caf.permission.api.manager.designtime.FuncOperationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FuncOperationServiceImpl implements FuncOperationService {
    /**
     * Set only by the constructor; if it is null, every method fails with a NullPointerException.
     */
    private FuncOperationManager manager;
    public FuncOperationServiceImpl(FuncOperationManager manager){
        this.manager = manager;
    }

    @Override
    public Operation addOperation(Operation obj) throws Exception {
        return manager.addOperation(obj);
    }

    /**
     * @param obj 功能资源操作项
     */
    @Override
    public void modifyOperation(Operation obj) throws Exception {
        manager.modifyOperation(obj);
    }

    /**
     * @param opId 功能资源操作项id
     */
    @Override
    public void removeOperation(String opId) {
        manager.removeOperation(opId);
    }

    /**
     * @param Id 功能资源操作项id
     * @return 功能资源操作项
     */
    @Override
    public Operation getOperation(String Id) {
        return manager.getOperation(Id);
    }

    /**
     * @return 功能操作项树结构
     */
    @Override
    public List<Operation> getOperationsChildren() {
        return manager.getOperationsChildren();
    }

    /**
     * @return 功能操作项列表
     */
    @Override
    public List<Operation> getOperations() {
        return manager.getOperations();
    }

    /**
     * 获取所有业务实体以及操作项
     * @return 功能操作项列表
     */
    @Override
    public List<Operation> getOperationsWithBiz(String securityType) {
        return manager.getAllForAssign(securityType);
    }

    /**
     * @param businessId 业务实体id
     * @return
     */
    @Override
    public List<Operation> getOperationsByBusiness(String businessId) {
        return manager.getOperationsByBusiness(businessId);
    }

    /**
     * 根据功能项id获取对应的操作项列表
     * @param funcId
     * @return
     */
    @Override
    public List<Operation> getByFunc(String funcId) {
        return manager.getByFuncId(funcId);
    }

    /**
     * @param param 功能资源操作项名称
     * @return 业务实体id
     */
    @Override
    public List<String> getBusinessByFilter(String param) {
        List<Operation> result = manager.getOpByFilter(param);
        // A null or empty result gives an empty list; otherwise business ids keep first-seen order
        // with duplicates dropped, e.g. operations with business ids A, B, A give [A, B].
        if(result != null && result.size() > 0){
            List<String> busList = result.stream().map(o->o.getBusinessId()).collect(Collectors.toList());
            return busList.stream().distinct().collect(Collectors.toList());
        }

        // Returns a new empty list rather than null, so callers can iterate without a null check.
        return new ArrayList<>();
    }

    /**
     * @param funcId 功能项id
     * @param opIds 操作项id
     */
    @Override
    public void modifyByFuncId(String funcId, List<String> opIds) {
        manager.modifyByFuncId(funcId, opIds);
    }
}
