/*
 * Collects one owner's assignment groups into separate add, remove and edit lists, alongside the
 * owner's dimension values, operation ids and authorization field. Lombok @Data supplies every
 * accessor.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.DataOwnerTypeDef;

import java.util.HashMap;
import java.util.List;

import lombok.Data;

/**
 * In & Out
 * @description   简要的权限方案设置数据， 分为新增、修改、删除三组。
 * 使用： 定义类，主要用于接口
 */
@Data
public class AuthorizationAssignmentGroupPackage {
    private DataOwnerTypeDef ownerType;
    private String ownerId;

    /**
     * Declared as HashMap, unlike the Map in AuthorizationAssignmentGroup, so the setter accepts
     * only HashMap instances.
     */
    private HashMap<String,String> dictDimensionValue;
    private List<String> authOpIds;
    private String authField;
    private String authorizationId;
    private List<AuthorizationAssignmentGroup> addResult;
    private List<AuthorizationAssignmentGroup> removeResult;
    private List<AuthorizationAssignmentGroup> editResult;
}
