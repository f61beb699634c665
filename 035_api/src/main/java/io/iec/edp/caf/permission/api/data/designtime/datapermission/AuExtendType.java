/*
 * Provides two fixed strings through static getters. Each string is the getter's name without the
 * "get" prefix.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

public class AuExtendType {
    //解析结果对应的组合规则
    public static String getAuresultAnalysis(){
        return "AuresultAnalysis";
    }
    //用户岗位组织关系组合规则
    public static String getUserPosOrgTableSplit(){
        return "UserPosOrgTableSplit";
    }
}
