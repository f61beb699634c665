package io.iec.edp.caf.permission.api.manager.runtime;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpCustom;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.DataOwnerTypeDef;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.RefObject;
import io.iec.edp.caf.permission.api.data.runtime.datapermission.ColumnAssignmentResult;
import io.iec.edp.caf.permission.api.data.runtime.datapermission.DataPermissionQueryFilter;
import io.iec.edp.caf.permission.api.data.runtime.datapermission.DataPermissionRunTimeContext;
import io.iec.edp.caf.permission.api.data.runtime.datapermission.FieldPermissions;
import io.iec.edp.caf.permission.api.data.runtime.datapermission.PackageOwnerFilterContext;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.sysmanager.api.data.position.Position;

import java.util.HashMap;
import java.util.List;

/**
 * 权限分配结果查询接口
 *
 */
@GspServiceBundle(applicationName = "runtime", serviceUnitName = "Sys", serviceName = "aureusltFetcher")
public interface AuthorizationResultFetcher {
    /**
     * 构建权限分配结果查询上下文
     *
     * @param context        数据权限上下文
     * @param authOpCustomId 自定义操作
     * @return 权限分配结果查询上下文
     */
    PackageOwnerFilterContext buildContext(PackageOwnerFilterContext context, AuthOpCustom authOpCustomId);

    /**
     * 构建分配过滤条件
     *
     * @param context 上下文
     * @return 过滤字符串
     */
    DataPermissionQueryFilter buildQueryFilter(DataPermissionRunTimeContext context) throws Exception;

    /**
     * 无分配限定时，根据动态参数构建分配过滤条件
     *
     * @param context 上下文
     * @return 过滤字符串
     */
    DataPermissionQueryFilter buildQueryFilterWithAssid1(DataPermissionRunTimeContext context) throws Exception;

    /**
     * 查询数据是否在数据权限过滤后的数据集中
     *
     * @param data    数据行
     * @param context 数据权限上下文
     * @return DB中是否存在数据
     */
    Boolean isHasData(String data, DataPermissionRunTimeContext context) throws Exception;

    /**
     * 拼接当前操作，当前主体的权限过滤SQL
     *
     * @param context   上下文信息
     * @param filter    过滤条件
     * @param cuOp      自定义操作实例
     * @param assignMap 分配查询条件
     */
    String buildFilter(PackageOwnerFilterContext context, RefObject<String> filter, AuthField authField, AuthOpCustom cuOp, HashMap<String, String> assignMap, List<String> assids) throws Exception;

    /**
     * 获取字段显示或编辑权限
     *
     * @param context   上下文信息
     * @param cuOp      自定义操作
     * @param assignMap 分配条件列表
     * @return 字段显示或编辑SQL
     */
    FieldPermissions getFieldPermission(PackageOwnerFilterContext context, AuthField authField, AuthOpCustom cuOp, HashMap<String, String> assignMap);

    /**
     * 获取字段显示
     *
     * @param context   上下文信息
     * @param authField 授权主体对象
     * @param cuOp      操作对象
     * @param assignMap 分配过滤条件
     * @return 字段列表
     */
    List<ColumnAssignmentResult> getFieldPermissions(PackageOwnerFilterContext context, AuthField authField, AuthOpCustom cuOp, HashMap<String, String> assignMap);

    /**
     * 获取动态配置管理下的授权主体对象
     *
     * @param context
     * @param filter
     * @param authField
     * @param assignMap
     * @return
     * @throws Exception
     */
    String buildPartialAllFilter(PackageOwnerFilterContext context, RefObject<String> filter, AuthField authField, HashMap<String, String> assignMap) throws Exception;

    /**
     * 构造用户范围内的过滤SQL
     *
     * @param filter    过滤条件
     * @param ownerId   用户Id
     * @param ownerType 用户类型（用户，组织，岗位）
     * @param authField 授权主体对象
     * @param cuOp      自定义操作
     * @param assignMap 授权分配映射表
     * @param assids    分配Id信息
     * @return 过滤SQL
     */
    String buildOwnerRowFilter(RefObject<String> filter, String ownerId, DataOwnerTypeDef ownerType, AuthField authField, AuthOpCustom cuOp, HashMap<String, String> assignMap, List<String> assids);

    /**
     * 获取权限分配岗位集合
     *
     * @param authId
     * @param cuOpId
     * @return
     */
    List<Position> getPosByAuthOpId(String authId, String cuOpId);
}
