/*
 * Declares how an owner's all-authorization is saved, cancelled and applied; handleAllAuth takes
 * the assigned operation maps, owner type and id, the field rules and the previous
 * all-authorization flag.
 */
package io.iec.edp.caf.permission.api.manager.assigntime;

import io.iec.edp.caf.permission.api.data.assigntime.AllAuthOwner;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpMap;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.DataOwnerTypeDef;

import java.util.List;

/**
* 授权主体的全宗全授权 全部全授权
* */
public interface AllAuthOwnerManager {
    /**
     * Stores an AllAuthOwner record; cancle takes the same type.
     */
    void save(AllAuthOwner allAuthOwner);
    /**
     * 取消授权主体所有授权项的全授权操作
     *
     * @param authOwner
     */
    void cancle(AllAuthOwner authOwner);
    /**
     * 处理授权项全授权
     * */
    void handleAllAuth( List<AuthOpMap> allAssignedOpMapList, DataOwnerTypeDef ownerType, String ownerId,List<AuthField> rules,boolean oldAllAuth);

}
