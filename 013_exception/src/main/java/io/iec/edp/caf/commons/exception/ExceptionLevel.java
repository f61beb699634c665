package io.iec.edp.caf.commons.exception;

/**
 * 异常类型
 * <p>
 * 异常类型
 * </p>
 */
public enum ExceptionLevel
{
    /**
     * 普通异常
     */
    Info,
    /**
     * 警告
     */
    Warning,
    /**
     * 错误
     */
    Error,
    /**
     * 致命错误
     */
    Fatal
}
