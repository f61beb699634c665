package io.iec.edp.caf.permission.api.manager.designtime.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthLogicObj;

import java.util.List;

/**
 * 逻辑型业务实体管理类
 *
 */
public interface AuthLogicObjManager {

    /**
     * 检查编号是否存在
     *
     * @param code
     * @param id
     * @return
     */
    Boolean checkCodeExist(String code, String id);

    /**
     * 检查Id是否存在
     *
     * @param id
     * @return
     */
    Boolean checkIdExist(String id);

    /**
     * 增加逻辑型业务实体
     *
     * @param logicObj
     * @return
     */
    AuthLogicObj add(AuthLogicObj logicObj);

    /**
     * 修改逻辑型业务实体
     *
     * @param logicObj
     * @return
     */
    String modify(AuthLogicObj logicObj);

    /**
     * 删除逻辑型业务实体
     *
     * @param id
     * @return
     */
    String remove(String id);

    /**
     * 获取所有逻辑型业务实体
     *
     * @return
     */
    List<AuthLogicObj> getAll();

    /**
     * 根据Id获取逻辑型业务实体
     *
     * @param id
     * @return
     */
    AuthLogicObj get(String id);

    /**
     * 条件检索逻辑型业务实体
     *
     * @param searchInfo
     * @return
     */
    List<AuthLogicObj> getBySearch(String searchInfo);

    /**
     * 根据业务实体Id检索逻辑型业务实体
     *
     * @param businessObjectId
     * @return
     */
    List<AuthLogicObj> getByBusinessId(String businessObjectId);

}
