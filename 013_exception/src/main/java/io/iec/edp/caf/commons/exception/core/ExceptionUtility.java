/*
 * Supplies static helpers that resolve the current language and localized exception messages
 * through an IExceptionMessageService bean looked up from Spring. Other helpers split an exception
 * code into its module part for logging. When no service is available, each lookup falls back to a
 * fixed value: "zh-CHS" for the language, and the unchanged key for messages.
 */
package io.iec.edp.caf.commons.exception.core;

import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.utils.SpringBeanUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明:异常工具类
  */
public class ExceptionUtility {
    public static final String fileName = "GSP_CAF_EXCP.properties";
    private static String moduleName = "ExceptionModuleName";
    private static String id = "Id";
    private static String exceptionCode = "ExceptionCode";

    /**
     * Cached after the first non-null lookup; while it stays null, every call looks the bean up
     * again.
     */
    private static IExceptionMessageService messageService;

    /**
     * 获取指定语种（性能优先）
     *
     * @return 语种
     */
    public static String getCulture() {
        IExceptionMessageService iExceptionMessageService = getMessageService();
        if (iExceptionMessageService != null) {
            return iExceptionMessageService.getLanguage();
        }

        // Fallback language used whenever no message service is available.
        return "zh-CHS";
    }

    /**
     * 获取异常日志信息
     *
     * @param cafRuntimeException 异常数据
     * @return 日志信息
     */
    public static Map<String, Object> getInfo4Log(CAFRuntimeException cafRuntimeException) {
        Map<String, Object> map = new HashMap<>();
        String code = cafRuntimeException.getExceptionCode();
        // A null or empty code, or one without an underscore, yields an empty map rather than
        // partial log data.
        if (code == null || "".equals(code)) {
            return new HashMap<>();
        }

        if (!code.contains("_")) {
            return new HashMap<>();
        }

        // The module is everything before the last underscore, so "ECP_CAF_EXCP_0101" gives
        // "ECP_CAF_EXCP".
        String value = code.substring(0, code.lastIndexOf("_"));
        map.put(moduleName, value);
        map.put(id, cafRuntimeException.getId());
        map.put(exceptionCode, cafRuntimeException.getExceptionCode());
        return map;
    }

    /**
     * 获取异常模块
     *
     * @param exceptionCode 异常编码
     * @return 模块名称
     */
    public static String getModuleName(String exceptionCode) {
        // Expects a code containing an underscore; for "A_B_C" it returns "A_B".
        return exceptionCode.substring(0, exceptionCode.lastIndexOf("_"));
    }

    /**
     * 获取框架内部异常提示信息
     *
     * @param message 提示信息
     * @param culture 区域
     */
    public static String getExceptionInnerMessage(String message, String culture) {
        // Internal framework messages always come from the GSP_CAF_EXCP.properties resource under
        // service unit "CAF". Without a service, the key itself, such as "ECP_CAF_EXCP_0101", is
        // returned.
        return ExceptionUtility.getExceptionMessage(fileName, message, "CAF", culture);
    }

    /**
     * 获取异常提示信息（性能优先）
     *
     * @param fileName 资源文件名
     * @param serviceUnitCode 业务单元名
     * @param message 提示信息
     * @param culture 区域
     */
    public static String getExceptionMessage(String fileName, String message, String serviceUnitCode, String culture) {
        IExceptionMessageService iExceptionMessageService = getMessageService();
        if (iExceptionMessageService != null) {
            return iExceptionMessageService.getI18nMessage(fileName, message, serviceUnitCode, culture);
        }
        return message;
    }

    /**
     * 获取异常提示信息（国际化）
     *
     * @param resourceFileName 资源文件名称
     * @param message 提示信息
     * @param serviceUnitCode 业务单元
     * @param culture 区域
     */
    public static String getI18nMessage(String resourceFileName, String message, String serviceUnitCode, String culture) {
        IExceptionMessageService iExceptionMessageService = getMessageService();
        if (iExceptionMessageService != null) {
            // Follows the same path as getExceptionMessage; both pass their arguments straight to
            // the service.
            return iExceptionMessageService.getI18nMessage(resourceFileName, message, serviceUnitCode, culture);
        }
        return message;
    }

    private static IExceptionMessageService getMessageService() {
        if (messageService == null)
            messageService = SpringBeanUtils.getBean(IExceptionMessageService.class);

        return messageService;
    }
}
