/*
 * Parameter object for setting one owner's authorizations: pairs of operation and data to add or
 * remove, for one authorization and field. Lombok adds a no-argument constructor and one that
 * takes every field.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.DataOwnerTypeDef;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.FetcherType;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * In.Out
 * @description   简要的权限方案设置数据
 * 用途： 用于接口的传参
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthorizationAssignmentPackage {
    /**
     * The all-arguments constructor takes its parameters in field declaration order, so reordering
     * or inserting fields changes its signature for every caller.
     */
    private DataOwnerTypeDef ownerType;
    private String ownerId;
    private FetcherType aoFetcherType;

    private String authorizationId;
    private String authFieldId;
    private List<AuthOpDataPair> addingResult;
    private List<AuthOpDataPair> removingResult;

    //授权字段所属的对象维字段以及值，比如员工中的所属部门
    private Map<String, String> dictDimensionValue;
    private List<String> authOpIds;
}
