package io.iec.edp.caf.datepermission.designtime.api.manager;

import io.iec.edp.caf.datepermission.designtime.api.data.CustomAuObj;

import java.util.List;

/**
 * 自定义AuObj管理器
 */
public interface CustomAuObjManager {
    /**
     * 获取所有 AuObj的控制实体
     *
     * @return
     */
    List<CustomAuObj> getAll();

    /**
     * 根据AuObjID获取控制实体
     *
     * @param id
     * @return
     */
    CustomAuObj getById(String id);
}
