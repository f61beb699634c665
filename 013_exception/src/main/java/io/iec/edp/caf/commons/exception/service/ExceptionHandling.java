/*
 * Resolves a handling policy for an exception and runs its handler. The constructor builds a
 * ConfigManager, and handle first walks the exception's cause chain. It then takes the context's
 * policy name or the configured default, looks up that policy and one handler from its handler
 * list, and delegates to ExceptionHandlerEntry. Any failure on that path runs the handler
 * configured as "default" and then throws an ExceptionHandingException. The overload taking a
 * CAFRuntimeException only wraps it and the policy name in a context.
 */
package io.iec.edp.caf.commons.exception.service;

import io.iec.edp.caf.commons.exception.BaseException;
import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionContext;
import io.iec.edp.caf.commons.exception.ExceptionHandingException;
import io.iec.edp.caf.commons.exception.config.ConfigManager;
import io.iec.edp.caf.commons.exception.config.ExceptionHandlerData;
import io.iec.edp.caf.commons.exception.config.ExceptionHandlingSettings;
import io.iec.edp.caf.commons.exception.config.ExceptionPolicyData;
import io.iec.edp.caf.commons.exception.core.ExceptionHandlerEntry;
import io.iec.edp.caf.commons.exception.core.ExceptionUtility;
import io.iec.edp.caf.commons.exception.logger.ExceptionInnerLogger;

import java.util.List;

public class ExceptionHandling {

    /**
     * 配置管理器
     */
    private ConfigManager manager;

    /**
     * 默认构造函数
     *
     * @param settings 异常处理设置实体
     * @param handlerDatas 处理器配置项数据列表
     * @param policyDatas 策略配置项数据列表
     */
    public ExceptionHandling(ExceptionHandlingSettings settings, List<ExceptionHandlerData> handlerDatas,
                             List<ExceptionPolicyData> policyDatas) {
        // The manager is the only state, and every policy and handler lookup in handle goes
        // through it, so the settings and data lists passed here decide which policies and
        // handlers can be found.
        this.manager = new ConfigManager(settings, handlerDatas, policyDatas);
    }

    /**
     * 处理异常
     *
     * @param exceptionContext 异常处理上下文
     */
    public Exception handle(ExceptionContext exceptionContext) {
        // Runs before the try, so it is outside the fallback below; its own loop swallows errors
        // raised while reading messages.
        buildExceptionI18nMessage(exceptionContext.getException());
        ExceptionHandlerData handlerData = null;
        try {
            // A null or empty policy name both fall back to the manager's default, and the chosen
            // name is written back into the context, so the handler later sees it.
            if (null == exceptionContext.getPolicyName() || "".equals(exceptionContext.getPolicyName())) {
                // 系统默认异常处理策略配置
                String defaultHandlerName = manager.getDefaultPolicyName();
                if (null != defaultHandlerName && !"".equals(defaultHandlerName)) {
                    exceptionContext.setPolicyName(defaultHandlerName);
                } else {
                    // With no default policy configured either, error 0138 is raised, but the
                    // catch below still runs the default handler before it reaches the caller.
                    String message = ExceptionUtility.getExceptionInnerMessage("ECP_CAF_EXCP_0138",
                            ExceptionUtility.getCulture());
                    throw new ExceptionHandingException("caf", "ECP_CAF_EXCP_0138", message,
                            exceptionContext.getException());
                }
            }
            // 取策略信息：策略名、处理器列表
            ExceptionPolicyData policyData = manager.getExceptionPolicyData(exceptionContext.getPolicyName());
            if (policyData == null) {
                String message = ExceptionUtility.getExceptionInnerMessage("ECP_CAF_EXCP_0101",
                        ExceptionUtility.getCulture());
                throw new ExceptionHandingException("caf", "ECP_CAF_EXCP_0101", message,
                        exceptionContext.getException());

            }
            // 取OrGroup的某一处理器数据
            handlerData = manager.getExceptionHandlerData(policyData.getHandlerList());
            if (handlerData == null) {
                String message = ExceptionUtility.getExceptionInnerMessage("ECP_CAF_EXCP_0101",
                        ExceptionUtility.getCulture());
                throw new ExceptionHandingException("caf", "ECP_CAF_EXCP_0101", message,
                        exceptionContext.getException());

            }
            // 使用默认策略处理
            return ExceptionHandlerEntry.getCurrent().excuteDefaultExceptionHandler(exceptionContext, handlerData);
        } catch (Exception e) {
            // Runs the "default" handler as a fallback. The fallback's result is discarded and the
            // original failure is rethrown below.
            try {
                // 初始化最终需要抛出的异常前如果失败，必须使用默认策略替代
                ExceptionHandlerEntry.getCurrent().excuteDefaultExceptionHandler(exceptionContext, manager.getExceptionHandlerData("default"));
            } catch (Exception e3) {
                // Only when the fallback itself fails are all three exceptions logged, and 0137 is
                // thrown with the fallback failure as cause, so the earlier failure survives only
                // in the log.
                ExceptionInnerLogger.writeLog(exceptionContext.getException(), "");
                ExceptionInnerLogger.writeLog(e, "");
                ExceptionInnerLogger.writeLog(e3, "");
                String message = ExceptionUtility.getExceptionInnerMessage("ECP_CAF_EXCP_0137",
                        ExceptionUtility.getCulture());
                throw new ExceptionHandingException("caf", "ECP_CAF_EXCP_0137", message, e3);
            }
            // Errors already raised here as ExceptionHandingException (0138 or 0101) pass through
            // unchanged, while anything else, such as a failing handler, is wrapped as 0137 with
            // that failure as cause.
            if (e instanceof ExceptionHandingException) {
                throw (ExceptionHandingException)e;
            } else {
                String message = ExceptionUtility.getExceptionInnerMessage("ECP_CAF_EXCP_0137",
                        ExceptionUtility.getCulture());
                throw new ExceptionHandingException("caf", "ECP_CAF_EXCP_0137", message, e);
            }
        }
    }

    /**
     * 处理异常
     *
     * @param cafRuntimeException 运行时异常
     * @param policyName 异常处理策略名
     * @return 被处理后的异常，传入异常为空时返回null
     */
    public Exception handle(CAFRuntimeException cafRuntimeException, String policyName) {
        // A null input returns null without touching the manager or any handler.
        if (cafRuntimeException == null) {
            return null;
        }
        ExceptionContext context = new ExceptionContext(cafRuntimeException, policyName);
        return handle(context);
    }

    /**
     * 遍历异常链，逐个获取国际化信息
     */
    private void buildExceptionI18nMessage(Exception exception) {
        String i18nMessage = null;
        Throwable innerException = exception;
        // Walks from the exception through getCause until null, calling getI18nMessage on each
        // CAFRuntimeException or BaseException link; for A caused by B it visits A, then B.
        while (innerException != null) {
            try {
                if (innerException instanceof CAFRuntimeException) {
                    i18nMessage = ((CAFRuntimeException)innerException).getI18nMessage();
                } else if (innerException instanceof BaseException) {
                    i18nMessage = ((BaseException)innerException).getI18nMessage();
                }
            } catch (Exception e) {

            } finally {
                // Advancing in finally means an exception from getI18nMessage still moves on to
                // the next cause, so one failing link does not stop the walk.
                innerException = innerException.getCause();
            }
        }
    }
}
