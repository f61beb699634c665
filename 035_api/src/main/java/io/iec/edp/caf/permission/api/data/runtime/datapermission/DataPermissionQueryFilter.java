/*
 * Describes the query condition built for one control field: authorization ID, field ID and code,
 * the filter statement, the table and column it targets, and the data owner dimension.
 * DataPermissionQueryFilters stores these objects keyed by authFieldId.
 */
package io.iec.edp.caf.permission.api.data.runtime.datapermission;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.DataOwnerTypeDef;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok's all-args constructor takes all seven fields in declaration order, from authorizationId
 * through dataOwnerTypeDef.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DataPermissionQueryFilter {
    //region 属性
    /**
     * 授权制Id
     */
    private String authorizationId;
    /**
     * 控制字段Id
     */

    private String authFieldId;


    /**
     * 控制字段Code
     */

    private String authFieldCode;
    /**
     * 查询语句
     */

    private String dataAuthResultFilter;
    /**
     * 授权字段
     */

    private String dataAuthResultDefColumnName;
    /**
     * 授权表所
     */

    private String dataAuthResultDefTableName;

    /**
     * 数据所属维度
     */

    private DataOwnerTypeDef dataOwnerTypeDef;

    /**
     * 构造函数
     *
     * @param authFieldId               控制字段Id
     * @param dataAuthResultFilter      查询语句
     * @param dataAuthResultDefColumnName 授权字段
     * @param dataAuthResultDefTableName  授权表所
     */
    public DataPermissionQueryFilter(String authFieldId, String dataAuthResultFilter, String dataAuthResultDefColumnName, String dataAuthResultDefTableName) {
        // With this constructor, authorizationId, authFieldCode and dataOwnerTypeDef stay null
        // unless set afterwards.
        this.authFieldId = authFieldId;
        this.dataAuthResultFilter = dataAuthResultFilter;
        this.dataAuthResultDefColumnName = dataAuthResultDefColumnName;
        this.dataAuthResultDefTableName = dataAuthResultDefTableName;
    }

    //endregion 属性
}
