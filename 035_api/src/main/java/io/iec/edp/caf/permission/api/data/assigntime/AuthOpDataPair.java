/*
 * Plain data holder pairing an authorization group with operation data and a runtime rule
 * assignment; Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import io.iec.edp.caf.permission.api.data.assigntime.penum.RunTimeRuleAssignType;
import lombok.Data;

@Data
public class AuthOpDataPair {
    private String groupId;
    private String aoData;
    // 业务操作id设计时
    // 授权分组还是自定义授权规则运行时，其运行时接口的授权分组赋值法:  业务操作_授权操作编号
    private String authOpId;
    /**
     * Has no default value, so it stays null until set.
     */
    private RunTimeRuleAssignType ruleAssignType;
    private String ruleData;
    //随着扩展
    private String assId1;
    private String assId2;
    private String assId3;
}
