/*
 * Turns a configured handler entry into a live IExceptionHandler by loading its implementation
 * class by name through reflection, then runs it on an exception context. One lazily created
 * shared instance serves all callers. Each configuration or loading failure is raised as
 * ExceptionHandingException with a coded message localized through ExceptionUtility.
 */
package io.iec.edp.caf.commons.exception.core;

import io.iec.edp.caf.commons.exception.ExceptionContext;
import io.iec.edp.caf.commons.exception.ExceptionHandingException;
import io.iec.edp.caf.commons.exception.config.DefaultExceptionProperties;
import io.iec.edp.caf.commons.exception.config.ExceptionHandlerData;
import io.iec.edp.caf.commons.exception.service.IExceptionHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:处理器条目
  */
public class ExceptionHandlerEntry {
    /**
     * 单例模式
     */
    private ExceptionHandlerEntry() {
    }

    /**
     * Volatile, so a thread that sees a non-null value also sees the fully built instance under
     * double-checked locking.
     */
    private static volatile ExceptionHandlerEntry current = null;

    /**
     * 获得单例对象
     *
     * @return 异常处理器
     */
    public static ExceptionHandlerEntry getCurrent() {
        if (current == null) {
            synchronized (ExceptionHandlerEntry.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (current == null)
                    current = new ExceptionHandlerEntry();
            }
        }
        return current;
    }

    /**
     * 执行默认的异常处理器
     *
     * @param exceptionContext 异常上下文
     * @param handlerData      处理器数据
     */
    public Exception excuteDefaultExceptionHandler(ExceptionContext exceptionContext, ExceptionHandlerData handlerData) {
        List<ExceptionHandlerData> handlerDatas = new ArrayList<>();
        // Wraps the single entry in a list so the list-based builder can be reused. Each entry
        // yields one handler or throws, so index 0 exists whenever the call returns.
        handlerDatas.add(handlerData);

        IExceptionHandler iExceptionHandler =  this.getExceptionHandlers(exceptionContext, handlerDatas).get(0);
        // The Exception returned by the handler is passed back to the caller unchanged.
        return iExceptionHandler.handleException(exceptionContext);
    }

    /**
     * 实例化处理器 如果一切正常 会得到和处理器数量一致的 IExceptionHandler 对象数量
     *
     * @param exceptionContext 异常上下文
     * @param handlerDatas     处理器配置数据
     */
    private List<IExceptionHandler> getExceptionHandlers(ExceptionContext exceptionContext, List<ExceptionHandlerData> handlerDatas) {
        List<IExceptionHandler> exceptionHandler = new ArrayList<>();
        for (ExceptionHandlerData data : handlerDatas) {
            // Builds handlers in list order; the first entry that fails throws and stops the loop.
            exceptionHandler.add(this.createHandler(data, exceptionContext));
        }
        return exceptionHandler;
    }

    /**
     * 实例化单个的异常处理器
     *
     * @param exceptionHandlerData 异常处理器配置数据
     */
    private IExceptionHandler createHandler(ExceptionHandlerData exceptionHandlerData, ExceptionContext exceptionContext) {
        if (exceptionHandlerData == null) {
            String message = ExceptionUtility.getExceptionInnerMessage("ECP_CAF_EXCP_0101", ExceptionUtility.getCulture());
            // The context's original exception becomes the cause, so it is kept when the handler
            // entry is missing.
            throw new ExceptionHandingException(DefaultExceptionProperties.SERVICE_UNIT, "ECP_CAF_EXCP_0101", message, exceptionContext.getException());
        }

        if (exceptionHandlerData.getImplClassName() == null || "".equals(exceptionHandlerData.getImplClassName())) {
            // The message template is filled with the handler's name so the faulty entry can be
            // found.
            String message = String.format(ExceptionUtility.getExceptionInnerMessage("ECP_CAF_EXCP_0102", ExceptionUtility.getCulture()), exceptionHandlerData.getName());
            throw new ExceptionHandingException(DefaultExceptionProperties.SERVICE_UNIT, "ECP_CAF_EXCP_0102", message, exceptionContext.getException());
        }

        return this.createHandler(exceptionHandlerData.getImplClassName(), ExceptionUtility.getCulture());
    }

    /**
     * 实例化单个的异常处理器（反射实现）
     *
     * @param implClassName 实现类名称
     * @param culture       区域
     */
    private IExceptionHandler createHandler(String implClassName, String culture) {
        Class<?> clazz = null;

        try {
            // Loads through the thread context class loader and runs static initializers. Any
            // failure, including a missing class, becomes code ECP_CAF_EXCP_0107.
            clazz = Class.forName(implClassName, true, Thread.currentThread().getContextClassLoader());
        }catch (Exception e) {
            //存在没法找到的异常handler类
            String message = ExceptionUtility.getExceptionInnerMessage("ECP_CAF_EXCP_0107", culture);
            throw new ExceptionHandingException(DefaultExceptionProperties.SERVICE_UNIT, "ECP_CAF_EXCP_0107", message, e);
        }

        // Checked before instantiation, so a class of the wrong type fails with ECP_CAF_EXCP_0108,
        // naming both the class and IExceptionHandler.
        if (!IExceptionHandler.class.isAssignableFrom(clazz)) {
            // 期望的类没有实现对应的接口
            String message = String.format(ExceptionUtility.getExceptionInnerMessage("ECP_CAF_EXCP_0108", culture), implClassName, IExceptionHandler.class.getSimpleName());
            throw new ExceptionHandingException(DefaultExceptionProperties.SERVICE_UNIT, "ECP_CAF_EXCP_0108", message, null);
        }

        try {
            // Needs an accessible no-argument constructor; every call creates a fresh handler
            // instance.
            return (IExceptionHandler) clazz.newInstance();
        } catch (Exception e) {
            String message = ExceptionUtility.getExceptionInnerMessage("ECP_CAF_EXCP_0107", culture);
            throw new ExceptionHandingException(DefaultExceptionProperties.SERVICE_UNIT, "ECP_CAF_EXCP_0107", message, e);
        }
    }
}
