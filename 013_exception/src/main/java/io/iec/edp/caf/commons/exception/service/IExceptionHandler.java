package io.iec.edp.caf.commons.exception.service;

import io.iec.edp.caf.commons.exception.ExceptionContext;

/**
 * 定义异常处理器接口
 */
public interface IExceptionHandler {

    /**
     * 处理异常
     *
     * @param exceptionContext 异常处理上下文
     * @return 被处理后的异常
     */
    Exception handleException(ExceptionContext exceptionContext);
}
