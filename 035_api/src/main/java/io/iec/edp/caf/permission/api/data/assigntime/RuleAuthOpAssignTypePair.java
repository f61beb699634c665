/*
 * Pairs an authorization-operation id with a runtime rule assign type, plus a flag marking that
 * type as changed.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import io.iec.edp.caf.permission.api.data.assigntime.penum.RunTimeRuleAssignType;
import lombok.Data;

@Data
public class RuleAuthOpAssignTypePair {
    /**
     * 权限操作id
     */
    private String authOpId;

    /**
     * 规则分配类型
     */
    private RunTimeRuleAssignType assignType;

    /**
     * AssignType与库里的不一致
     */
    private boolean isChangedAssignType;

}
