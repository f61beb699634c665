/*
 * Declares permission-management error and message codes as string constants; each Rac_Message_
 * code extends the check code GSP_SCF_RAC_0104 with a two-digit suffix, so 0104 plus 01 gives
 * GSP_SCF_RAC_010401.
 */
package io.iec.edp.caf.permission.api.exception;

public class RacMgrErrorCode {
	/**
	 * The four 0101 to 0104 codes carry no suffix; every message code below nests under 0104.
	 */
	public static final String Rac_Error_GetData = "GSP_SCF_RAC_0101"; // 权限管理
	public static final String Rac_Error_Save = "GSP_SCF_RAC_0102"; // 权限管理
	public static final String Rac_Error_Delete = "GSP_SCF_RAC_0103"; // 权限管理
	public static final String Rac_Error_Check = "GSP_SCF_RAC_0104"; // 权限管理		
	public static final String Rac_Message_CheckLong = "GSP_SCF_RAC_010401"; // 权限管理验证长度
	public static final String Rac_Message_CheckRepeat = "GSP_SCF_RAC_010402"; // 权限管理验证重复
	public static final String Rac_Message_CheckExist = "GSP_SCF_RAC_010403"; // 权限管理验证存在
	public static final String Rac_Message_CheckDelete = "GSP_SCF_RAC_010404"; // 权限管理验证删除
	/**
	 * Continues the 0104 suffix sequence with 05.
	 */
	public static final String Rac_Message_CheckHasExit = "GSP_SCF_RAC_010405";
	public static final String Rac_Message_CheckQX= "GSP_SCF_RAC_010406";
	public static final String Rac_Message_CheckData= "GSP_SCF_RAC_010407"; // 权限管理验证数据
	public static final String Rac_Message_CheckLic= "GSP_SCF_RAC_010408";
	public static final String Rac_Message_CheckNotEmpty= "GSP_SCF_RAC_010409"; // 权限管理验证非空
}
