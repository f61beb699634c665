package io.iec.edp.caf.commons.exception;

/**
 * 异常类
 * <p>
 * 提供各异常基类,用于实现统一异常处理
 * </p>
 */
public class ExceptionHandingException extends CAFRuntimeException {
    /**
     * CAF异常类构造函数
     * <p>
     * 构造函数
     * </p>
     *
     * @param serviceUnitCode 服务单元编号
     * @param exceptionCode   异常编号信息
     * @param messageParams   异常参数, 供资源消息格式化使用
     * @param innerException  内部异常
     */
    public ExceptionHandingException(String serviceUnitCode, String exceptionCode, String[] messageParams,
                                     Exception innerException) {
        // All array-based overloads bind the lookup to "GSP_CAF_EXCP.properties", while the
        // message-text overloads below leave resourceFile null. A literal null third argument
        // matches both the String[] and String overloads and does not compile, so cast it to pick
        // one.
        super(serviceUnitCode, "GSP_CAF_EXCP.properties", exceptionCode, messageParams, innerException);
    }

    /**
     * CAF异常类构造函数
     * <p>
     * 构造函数
     * </p>
     *
     * @param serviceUnitCode 服务单元编号
     * @param exceptionCode   异常编号信息
     * @param messageParams   异常参数, 供资源消息格式化使用
     * @param innerException  内部异常
     * @param level           异常级别信息
     */
    public ExceptionHandingException(String serviceUnitCode, String exceptionCode, String[] messageParams,
                                     Exception innerException, ExceptionLevel level) {
        // Supplying a level makes the base class set bizException to false.
        super(serviceUnitCode, "GSP_CAF_EXCP.properties", exceptionCode, messageParams, innerException, level);
    }

    /**
     * CAF异常类构造函数
     * <p>
     * 构造函数
     * </p>
     *
     * @param serviceUnitCode 服务单元编号
     * @param exceptionCode   异常编号信息
     * @param messageParams   异常参数, 供资源消息格式化使用
     * @param innerException  内部异常
     * @param level           异常级别信息
     * @param bizException    是否为业务异常
     */
    public ExceptionHandingException(String serviceUnitCode, String exceptionCode, String[] messageParams,
                                     Exception innerException, ExceptionLevel level, boolean bizException) {
        // bizException is applied after the level, so the value passed here is the one kept.
        super(serviceUnitCode, "GSP_CAF_EXCP.properties", exceptionCode, messageParams, innerException, level,
                bizException);
    }

    /**
     * CAF 异常类构造函数
     * <p>
     * 构造函数, 针对不国际化文本构造, 异常消息文本在客户端直接展示, 而不进行转换
     * </p>
     *
     * @param serviceUnitCode 服务单元编号
     * @param exceptionCode   异常编号信息
     * @param message         消息文本
     * @param innerException  内部异常
     */
    public ExceptionHandingException(String serviceUnitCode, String exceptionCode, String message,
                                     Exception innerException) {
        // The message text serves as both the detail message and the lookup key, and messageParams
        // stays null, so no {0} placeholders are filled.
        super(serviceUnitCode, exceptionCode, message, innerException);
    }

    /**
     * CAF 异常类构造函数
     * <p>
     * 构造函数, 针对不国际化文本构造, 异常消息文本在客户端直接展示, 而不进行转换
     * </p>
     *
     * @param serviceUnitCode 服务单元编号
     * @param exceptionCode   异常编号信息
     * @param message         消息文本
     * @param innerException  内部异常
     * @param level           异常级别
     */
    public ExceptionHandingException(String serviceUnitCode, String exceptionCode, String message,
                                     Exception innerException, ExceptionLevel level) {
        super(serviceUnitCode, exceptionCode, message, innerException, level);
    }

    /**
     * CAF 异常类构造函数
     * <p>
     * 构造函数, 针对不国际化文本构造, 异常消息文本在客户端直接展示, 而不进行转换
     * </p>
     *
     * @param serviceUnitCode 服务单元编号
     * @param exceptionCode   异常编号信息
     * @param message         消息文本
     * @param innerException  内部异常
     * @param level           异常级别信息
     * @param bizException    是否为业务异常
     */
    public ExceptionHandingException(String serviceUnitCode, String exceptionCode, String message,
                                     Exception innerException, ExceptionLevel level, boolean bizException) {
        super(serviceUnitCode, exceptionCode, message, innerException, level, bizException);
    }
}
