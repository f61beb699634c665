package io.iec.edp.caf.permission.api.manager.designtime.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.Authorization;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;

import java.util.List;
import java.util.Map;

/**
 * 权限主体对象管理类
 *
 */
@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "authorization")
public interface AuthorizationManager {
    /**
     * 验证编号是否可用
     *
     * @param code
     * @param id
     * @return
     */
    Boolean checkCodeExist(@RpcParam(paramName = "code") String code, @RpcParam(paramName = "Id") String id);

    /**
     * 验证Id是否可用
     *
     * @param id
     * @return
     */
    Boolean checkIdExist(@RpcParam(paramName = "Id") String id);

    /**
     * 增加授权定义
     *
     * @param authorization
     * @return
     */
    Authorization add(@RpcParam(paramName = "obj") Authorization authorization) throws Exception;

    /**
     * 修改授权定义
     *
     * @param authorization
     * @return
     */
    String modify(@RpcParam(paramName = "obj") Authorization authorization) throws Exception;

    /**
     * 删除授权定义
     *
     * @param id 权限定义Id
     * @return
     */
    String remove(@RpcParam(paramName = "Id") String id);

    /**
     * 根据Id获取授权定义
     *
     * @param id 权限定义Id
     * @return
     */
    Authorization getById(@RpcParam(paramName = "Id") String id);

    /**
     * 通过权限定义Id获取权限定义（基础信息）
     *
     * @param id 权限定义Id
     * @return
     */
    Authorization getBasicInfoById(@RpcParam(paramName = "Id") String id);

    /**
     * 获取所有权限分配（用于运行态展示）
     *
     * @return
     */
    List<Authorization> getAll();

    /**
     * 获取所有分配（用于设计态展示）
     *
     * @return
     */
    List<Authorization> getAllForDesign();

    /**
     * 获取带业务实体的所有权限分配
     *
     * @return
     */
    List<Authorization> getAllWithBizobject();

    /**
     * 获取非业务实体触发类型的权限分配
     *
     * @return
     */
    List<Authorization> getIndependentObject();

    /**
     * 获取所有分配（用于分配管理展示）
     *
     * @return
     */
    List<Authorization> getAllCanReAssign();

    /**
     * 根据功能操作获取权限分配
     *
     * @param funcOps
     * @return
     */
    List<Authorization> getAllByFuncOpMap(@RpcParam(paramName = "funcOps") List<String> funcOps);

    /**
     * 根据功能操作+业务实体获取权限分配
     *
     * @param funcOps
     * @param authfieldId
     * @return
     */
    List<Authorization> getByFuncOpMapAndAuthField(@RpcParam(paramName = "funcOps") List<String> funcOps, @RpcParam(paramName = "authfieldId") String authfieldId);

    /**
     * 根据筛选条件检索权限分配
     *
     * @param searchInfo
     * @return
     */
    List<Authorization> getBySearch(@RpcParam(paramName = "searchInfo") String searchInfo);

    /**
     * 根据授权定义Id集合获取授权定义集合
     *
     * @param lstAuthIds
     * @return
     */
    List<Authorization> getByAuthIds(@RpcParam(paramName = "authorizations") List<String> lstAuthIds);

    /**
     * 根据业务实体获取权限分配
     *
     * @param authBusinessId
     * @return
     */
    List<Authorization> getByBusinessId(@RpcParam(paramName = "businessId") String authBusinessId);

    /**
     * 根据业务实体获取权限分配
     *
     * @param businessObjectId
     * @return
     */
    Map<String, Authorization> getByAuthField(@RpcParam(paramName = "authfield") String businessObjectId);
}
