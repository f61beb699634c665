/*
 * Mutable holder for runtime data-permission state: the request ids (user, authorization scheme,
 * field, operation), the resolved design-time field and entry objects, maps of dimension values
 * and base-metadata values, and a package filter context. Lombok @Data generates the getters,
 * setters, equals/hashCode and toString. Only containAssid1 has a default (false); every other
 * field is null until it is set.
 */
package io.iec.edp.caf.permission.api.data.runtime.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthEntry;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpCustom;
import lombok.Data;

import java.util.HashMap;

/**
 * 数据权限 运行时 上下文中需要处理的信息，包括所有原始的信息和计算后的信息
 */
@Data
public class DataPermissionRunTimeContext {
    /**
     * 用户id
     */
    private String userId;
    /**
     * 权限方案id
     */
    private String authorizationId;
    /**
     * 业务实体id
     */
    private String authfieldId;
    /**
     * Plain string id, kept separately from the cuOp custom-operation object declared below.
     */
    private String authOpId;
    /**
     * 当前数据存储的授权方案处理对象
     */
    private AuthField authFieldObj;
    /**
     * 当前数据存储配置的处理对象
     */
    private AuthEntry authEntryObj;
    /**
     * 维度和维度值
     */
    private HashMap<String, String> dicDimensionValue;
    /**
     * Package 模型 的 表的列 与 模型属性对应关系
     */
    private PackageOwnerFilterContext packageOwnerFilterContext;

    /**
     * 当前操作的 自定义操作对象
     */
    private AuthOpCustom cuOp;

    /**
     * 基础元数据字段id 和字段值
     */
    private HashMap<String, String> dicAssidValues;

    /**
     * 是否包含基础元数据字段id 1
     */
    private Boolean containAssid1 = false;
}
