/*
 * Defines the i18n component's error codes as public static final strings; the class has no state
 * or methods. Each code is GSP_Caf_I18N_ plus four digits, and the leading two digits group codes
 * into series: 10xx and 20xx for language and resource access, 04xx for metadata and design-time
 * resources, 05xx for reads, and 06xx for maintenance. Every value here is distinct, so a new
 * constant needs an unused number.
 */
package io.iec.edp.caf.i18n.framework.api;

/**
 * 国际化组件的错误码定义
 */
public class EcpI18nErrorDefinition {

    /**
     * Language read failures take the 10xx series, apart from the 06xx codes for language
     * maintenance below.
     */
    public static final String Language_Get_Error = "GSP_Caf_I18N_1001";
    public static final String Language_GetByCode_Error = "GSP_Caf_I18N_1002";
    /**
     * Resource-file failures open the 20xx series, which continues in the block below.
     */
    public static final String Resx_FileNotFound_Error = "GSP_Caf_I18N_2001";
    public static final String Resx_DuplicateKey_Error = "GSP_Caf_I18N_2002";

    /**
     * Resource read, extract and merge errors continue the 20xx series: 2003 to 2008, then 2009 and
     * 2010 for string and bitmap reads, since 2001 and 2002 are taken above.
     */
    public static final String Resx_GetString_Error = "GSP_Caf_I18N_2009";
    public static final String Resx_GetBitmap_Error = "GSP_Caf_I18N_2010";
    public static final String Resx_GetIcon_Error = "GSP_Caf_I18N_2003";
    public static final String Resx_GetRTMetadata_Error = "GSP_Caf_I18N_2004";
    public static final String Resx_DeleteRTMetadata_Error = "GSP_Caf_I18N_2005";
    public static final String Resx_ExtractI18nResouce_Error = "GSP_Caf_I18N_2006";
    public static final String Resx_MergeI18nResouce_Error = "GSP_Caf_I18N_2007";
    public static final String Resx_GetResouceSet_Error = "GSP_Caf_I18N_2008";

    /**
     * The 04xx series covers metadata loading, resx import, code generation, editor closing and
     * design-time resource updates, holding 0401 to 0406 and 0409 to 0412.
     */
    public static final String Resx_LoadMetadata_Error = "GSP_Caf_I18N_0401";
    public static final String Resx_ImportResx_Error = "GSP_Caf_I18N_0402";
    public static final String Resx_GenerateCS_Error = "GSP_Caf_I18N_0403";
    public static final String Resx_CloseEditor_Error = "GSP_Caf_I18N_0404";
    public static final String Resx_DeleteDTI18nResource_Error = "GSP_Caf_I18N_0405";

    public static final String Resx_UpdateDTI18nResource_Error = "GSP_Caf_I18N_0406";
    public static final String Resx_ExtractChangeSet_Error = "GSP_Caf_I18N_0409";
    public static final String Resx_MergeChangeSet_Error = "GSP_Caf_I18N_0410";
    public static final String Resx_DeleteDTResource_Error = "GSP_Caf_I18N_0411";
    public static final String Resx_UpdateDTResource_Error = "GSP_Caf_I18N_0412";

    /**
     * The 05xx series holds read-side failures for data formats, regions, time zones and their
     * conversions, and the context's language and time settings.
     */
    public static final String DataFormat_Get_Error = "GSP_Caf_I18N_0501";
    public static final String Region_Get_Error = "GSP_Caf_I18N_0504";
    public static final String Region_GetByCode_Error = "GSP_Caf_I18N_0505";

    public static final String TimeZone_GetAll_Error = "GSP_Caf_I18N_0511";
    public static final String TimeZone_Get_Error = "GSP_Caf_I18N_0512";
    public static final String TimeZone_ConvertToLocal_Error = "GSP_Caf_I18N_0513";
    public static final String TimeZone_ConvertToUTC_Error = "GSP_Caf_I18N_0514";
    public static final String Context_GetInstLang_Error = "GSP_Caf_I18N_0515";
    public static final String Context_SetInstLang_Error = "GSP_Caf_I18N_0516";
    public static final String Context_GetAppLang_Error = "GSP_Caf_I18N_0517";
    public static final String Context_SetAppLang_Error = "GSP_Caf_I18N_0518";

    public static final String Context_GetInstTimeOffset_Error = "GSP_Caf_I18N_0519";
    public static final String Context_GetInstTZID_Error = "GSP_Caf_I18N_0520";
    public static final String Context_GetClientTimeOffset_Error = "GSP_Caf_I18N_0521";
    public static final String Context_GetClientTZID_Error = "GSP_Caf_I18N_0522";

    public static final String USS_GetUserSetting_Error = "GSP_Caf_I18N_0523";
    public static final String USS_SaveUserSetting_Error = "GSP_Caf_I18N_0524";

    /**
     * Culture building and database language reads also sit in the 05xx series, at 0525 and 0528.
     */
    public static final String Culture_Build_Error = "GSP_Caf_I18N_0525";
    public static final String Language_GetDB_Error = "GSP_Caf_I18N_0528";

    /**
     * The 06xx series holds maintenance failures as runs of add, save, delete, get-all and load,
     * first for data formats, then languages, then regions.
     */
    public static final String DataFormat_Add_Error = "GSP_Caf_I18N_0601";

    public static final String DataFormat_Save_Error = "GSP_Caf_I18N_0602";

    public static final String DataFormat_Delete_Error = "GSP_Caf_I18N_0603";

    public static final String DataFormat_GetAll_Error = "GSP_Caf_I18N_0604";

    public static final String DataFormat_LoadData_Error = "GSP_Caf_I18N_0605";

    public static final String Language_Add_Error = "GSP_Caf_I18N_0606";
    public static final String Language_Save_Error = "GSP_Caf_I18N_0607";
    public static final String Language_Delete_Error = "GSP_Caf_I18N_0608";
    public static final String Language_GetAll_Error = "GSP_Caf_I18N_0609";
    /**
     * Language maintenance extends its run with status, ordering, code listing and a check made
     * before a language's state changes.
     */
    public static final String Language_SetStatus_Error = "GSP_Caf_I18N_0610";
    public static final String Language_UpdateOrder_Error = "GSP_Caf_I18N_0611";
    public static final String Language_GetAllCodes_Error = "GSP_Caf_I18N_0612";
    public static final String Language_LoadData_Error = "GSP_Caf_I18N_0613";
    public static final String Language_ChkBeforeLangStateChange_Error = "GSP_Caf_I18N_0614";

    public static final String Region_Add_Error = "GSP_Caf_I18N_0615";
    public static final String Region_Save_Error = "GSP_Caf_I18N_0616";
    public static final String Region_Delete_Error = "GSP_Caf_I18N_0617";
    public static final String Region_GetAll_Error = "GSP_Caf_I18N_0618";
    public static final String Region_GetAllCodes_Error = "GSP_Caf_I18N_0619";
    public static final String Region_LoadData_Error = "GSP_Caf_I18N_0620";

    /**
     * User-setting data load and save close the 06xx series at 0621 and 0622, separate from the
     * service codes 0523 and 0524.
     */
    public static final String UserSetting_LoadData_Error = "GSP_Caf_I18N_0621";
    public static final String UserSetting_SaveData_Error = "GSP_Caf_I18N_0622";
}
