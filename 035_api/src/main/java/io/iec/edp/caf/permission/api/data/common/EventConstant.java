/*
 * Holds the string names of permission events as constants, and each value is spelled the same as
 * its field name.
 */
package io.iec.edp.caf.permission.api.data.common;

/**
 * @ClassName: EventConstant
 * @Description:事件名常量
 */
public class EventConstant {

    /**
     * 用户权限分配后预处理事件
     */
    public static final String AfterRacReAssignUserAssign = "AfterRacReAssignUserAssign";
    /**
     * 用户权限撤销后预处理事件
     */
    public static final String AfterRacReAssignUserCancle = "AfterRacReAssignUserCancle";
    /**
     * Unlike the two constants above, this one has no description; its value is also its own name.
     */
    public static final String ReWriteGetDbSource = "ReWriteGetDbSource";

}
