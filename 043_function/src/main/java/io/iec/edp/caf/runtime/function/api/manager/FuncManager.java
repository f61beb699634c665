package io.iec.edp.caf.runtime.function.api.manager;

import io.iec.caf.data.jpa.repository.CafI18nEntity;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;
import io.iec.edp.caf.runtime.function.api.data.FuncPresetParam;
import io.iec.edp.caf.runtime.function.api.data.FunctionObject;
import io.iec.edp.caf.runtime.function.api.data.PageData;
import io.iec.edp.caf.runtime.function.api.data.SpecificFuncFilter;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 功能服务
 *
 */
@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "functionManager")
public interface FuncManager {
    /**
     * 添加功能数据
     *
     * @param funcObj 功能数据
     * @return 是否添加成功
     */
    Boolean addFunc(@RpcParam(paramName = "funcObj") FunctionObject funcObj);

    /**
     * 添加多语功能数据
     *
     * @param funcObj 功能数据
     * @return 是否添加成功
     */
    Boolean addI18nFunc(@RpcParam(paramName = "funcObj") FunctionObject funcObj);

    /**
     * 获取所有功能菜单数据
     *
     * @return 功能集合
     */
    List<FunctionObject> getAllFunc();

    /**
     * 获取当前租户下所有功能菜单数据，不做管控
     * @return 功能集合
     */
    List<FunctionObject> getAllProducts();

    /**
    * 获取当前租户下所有功能模块数据
    * @return 功能模块集合
    */
    List<FunctionObject> getAllModules();

    /**
     * 获取当前租户下所有功能菜单数据（有管控）
     * @return 功能集合
     */
    List<FunctionObject> getAuthorityFuncObjects();

    /**
     * 根据功能ID获取功能数据，并包含功能多语言数据
     * @param funcId 功能ID
     *
     * @return 功能对象多语
     */
    Optional<CafI18nEntity<FunctionObject>> findByIdWithAllI18nColumn(String funcId);

    /**
     * 获取非待显示的功能数据，即显示过滤的非待显示节点数据
     *
     * @return 功能数据集合
     */
    List<FunctionObject> nonDisplayFuncNodesFilter();

    /**
     * 对传入的功能节点数据进行排序
     *
     * @param nodes 功能数据
     * @return 排序后的功能数据
     */
    List<FunctionObject> sortFuncNodes(@RpcParam(paramName = "nodes") List<FunctionObject> nodes);
    /**
     * 获取各个功能，包括树层级及子节点层级所有节点数据
     *
     * @param map 某一层级所有节点数据
     * @return 返回排序后的tree数据
     */
    List<FunctionObject> sortFuncNodes(java.util.Map<String, List<FunctionObject>> map);

    /**
     * 获取计算权限后的菜单项
     *
     * @param id 功能菜单id
     * @return 功能对象
     */
    FunctionObject getFunc(@RpcParam(paramName = "id") String id);

    /**
     * 不经过计算权限后的菜单项
     *
     * @param id 功能菜单id
     * @return 功能对象
     */
    FunctionObject getAuthorityFunc(@RpcParam(paramName = "id") String id);

    /**
     * 获取特定父节点下的所有菜单项
     *
     * @param parentId 父节点id
     * @return 功能对象集合
     */
    List<FunctionObject> getFuncByParentId(@RpcParam(paramName = "parentId") String parentId);

    /**
     * 删除特定菜单项
     *
     * @param funcId 需要删除的菜单项id
     * @return 是否删除成功
     */
	Boolean removeFunc(@RpcParam(paramName = "funcId") String funcId);

    /**
     * 更新特定功能
     *
     * @param funcObj 特定功能对象
     * @return 是否更新成功
     */
    Boolean updateFunc(@RpcParam(paramName = "funcObj") FunctionObject funcObj);

    /**
     * 更新多语功能
     *
     * @param funcObj 功能对象
     * @return 是否更新成功
     */
    Boolean updateI18nFunc(@RpcParam(paramName = "funcObj") FunctionObject funcObj);

    /**
     * 通过功能id获取功能路由的绑定值
     *
     * @param id 功能id
     * @return 功能路由绑定值集合
     */
    List<FuncPresetParam> getFuncPresetParam(@RpcParam(paramName = "id") String id);

    /**
     * 获取特定mdid对应的功能节点
     *
     * @param filter 特定mdid
     * @return 功能分页数据
     */
    PageData<FunctionObject> getSpecificFuncList(@RpcParam(paramName = "filter") SpecificFuncFilter filter);

    /**
     * 根据父节点id获得一级目录对应的子目录和功能
     *
     * @param parentId 父节点id
     * @return 功能对象集合
     */
    List<FunctionObject> getTreeNodes(String parentId);
}
