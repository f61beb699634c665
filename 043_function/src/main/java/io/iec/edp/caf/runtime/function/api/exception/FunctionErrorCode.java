/*
 * Groups the function module's string constants: one resource file name plus error codes.
 * Operation failures (get tree, save, delete, check) use four-digit suffixes 0101 to 0104, while
 * the detailed check messages nest under 0104 as 010401 to 010410.
 */
package io.iec.edp.caf.runtime.function.api.exception;

/**
 * Every member is a public static final String literal, so the compiler inlines them into callers,
 * and changing a value means recompiling code that uses it.
 */
public class FunctionErrorCode {

	/**
	 * Names the resource file paired with these codes; nothing in this class reads it.
	 */
	public static final String RESOURCE_FILE_NAME = "gsp_func_exception.resources";

	/**
	 * 获取菜单树结构失败
	 */
	public static final String FUNC_ERROR_GET_DATA = "Gsp_Rtf_Func_0101";

    /**
     * 保存菜单失败
     */
    public static final String FUNC_ERROR_SAVE = "Gsp_Rtf_Func_0102";

	/**
     * 删除菜单失败
     */
    public static final String FUNC_ERROR_DELETE = "Gsp_Rtf_Func_0103";

    /**
     * 校验菜单失败
     */
    public static final String FUNC_ERROR_CHECK = "Gsp_Rtf_Func_0104";

    /**
     * 功能规则_菜单编号长度支持1-32位
     */
    public static final String FUNC_MESSAGE_CHECK_LONG = "Gsp_Rtf_Func_010401";

    /**
     * 菜单编号_不能重复
     */
    public static final String FUNC_MESSAGE_CHECK_REPEAT = "Gsp_Rtf_Func_010402";

    /**
     * 菜单编号_不能与已存在数据重复
     */
    public static final String FUNC_MESSAGE_CHECK_EXIT = "Gsp_Rtf_Func_010403";

    /**
     * 当前数据已是关联业务过的最新版本，无法删除！
     */
    public static final String FUNC_MESSAGE_CHECK_DELETE = "Gsp_Rtf_Func_010404";

    /**
     * 该菜单下存在其他功能，无法删除
     */
    public static final String FUNC_MESSAGE_CHECK_HAS_EXIT = "Gsp_Rtf_Func_010405";

    /**
     * 功能规则_当前的产品权限，已加过权限，不可再通过到产品上
     */
    public static final String FUNC_MESSAGE_CHECKQX = "Gsp_Rtf_Func_010406";

    /**
     * 功能规则_菜单编号_菜单名称_所有字段必填
     */
    public static final String FUNC_MESSAGE_CHECK_DATA = "Gsp_Rtf_Func_010407";

    /**
     * 功能规则_添加时 资源路径=左侧树该功能的操作路径
     */
    public static final String FUNC_MESSAGE_CHECK_NOT_EMPTY = "Gsp_Rtf_Func_010408";

    /**
     * 我的菜单新增验证
     */
    public static final String MYFUNC_MESSAGE_CHECK_NOT_EMPTY = "Gsp_Rtf_Func_010409";

    /**
     * 菜单管理存在下级，不允许删除
     */
    public static final String MYFUN_MESSAGE_CHECK_HAS_CHILDREN = "Gsp_Rtf_Func_010410";

}
