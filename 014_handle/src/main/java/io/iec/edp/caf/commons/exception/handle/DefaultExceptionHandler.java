/*
 * Turns the exception held in an ExceptionContext into the exception handed back to the caller.
 * handleException first writes an error log. It then walks the cause chain, following
 * InvocationTargetException targets, looking for the first CAFRuntimeException; if there is none,
 * the original exception is returned unchanged. When one is found, wrapExceptionMessage walks that
 * exception's own chain to pick out business exceptions and packs a flag, code, message and level
 * into a four-element list. wrapCAFRuntimeException reads that list by position and builds a
 * CAFRuntimeServerException whose cause is the found exception.
 */
package io.iec.edp.caf.commons.exception.handle;

import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionContext;
import io.iec.edp.caf.commons.exception.ExceptionHandingException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;
import io.iec.edp.caf.commons.exception.logger.ExceptionInnerLogger;
import io.iec.edp.caf.commons.exception.service.IExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultExceptionHandler implements IExceptionHandler {
	private static final Logger log = LoggerFactory.getLogger(DefaultExceptionHandler.class);

	public DefaultExceptionHandler() {
	}

	/**
	 * 返回一个新的异常包装过的异常
	 *
	 * @param exceptionContext
	 * @return 如果异常链中没有CAFRuntimeException，则直接返回传入的异常；上下文或异常为空时返回null
	 */
	@Override
	public Exception handleException(ExceptionContext exceptionContext) {
		// A missing context or a missing exception yields null, and nothing is logged.
		if (exceptionContext != null && exceptionContext.getException() != null) {
			// 写日志
			try {
				Exception ex = exceptionContext.getException();
				ExceptionLogger.writeLog(ex.getMessage(), ex);

			} catch (Exception e) {
				// If the main logger fails, both the original exception and the logging failure go
				// to ExceptionInnerLogger, and handling carries on.
				ExceptionInnerLogger.writeLog(exceptionContext.getException(), "");
				ExceptionInnerLogger.writeLog(e, "");
			}

			// 如果是caf异常则包装它
			Exception exception = exceptionContext.getException();
			Throwable innerException = exception;
			// Stops at the outermost CAFRuntimeException; for an InvocationTargetException the
			// walk follows its target exception.
			while (innerException != null && !(innerException instanceof CAFRuntimeException)) {
				if (innerException instanceof InvocationTargetException) {
					innerException = ((InvocationTargetException) innerException).getTargetException();
				} else {
					innerException = innerException.getCause();
				}
			}

			if (innerException == null)
				return exception;

			return wrapCAFRuntimeException((CAFRuntimeException) innerException);
		}
		return null;
	}

	/**
	 * 对于CAFRuntimeException, 提供方法对其包装后返回(包装后的异常消息属性为其所有异常属性合并消息，消息中不包含异常编号)
	 */

	private CAFRuntimeException wrapCAFRuntimeException(CAFRuntimeException serverException) {
		// If wrapExceptionMessage returns null after an internal failure, the get call below
		// throws, and the catch returns an ExceptionHandingException with code ECP_CAF_EXCP_0137
		// and the original message.
		try {
			// 异常消息包装
			List<Object> listResult = wrapExceptionMessage(serverException);

			// 判断返回值
			boolean isBizException = Boolean.parseBoolean(listResult.get(0).toString());    // 标识此异常是否为业务异常,是True 否 False
			String expMessage = listResult.get(2).toString();  // 处理后的异常信息
			String expCode = listResult.get(1).toString();    // 处理后的异常编号
			ExceptionLevel expLevel = (ExceptionLevel) listResult.get(3); // 处理后的异常级别

			return new CAFRuntimeServerException(expCode, expMessage, serverException, expLevel, isBizException);
		} catch (Exception e) {
			ExceptionInnerLogger.writeLog(e, "==============WrapCAFRuntimeException==========");
			return new ExceptionHandingException("caf", "ECP_CAF_EXCP_0137", serverException.getMessage(), serverException);
		}
	}

	/**
	 * 从异常能找到出信息或警告级别的异常信息
	 */
	private CAFRuntimeException findInfoOrWarningException(CAFRuntimeException exp) {
		CAFRuntimeException returnException = null;
		if (exp.getLevel() == ExceptionLevel.Info || exp.getLevel() == ExceptionLevel.Warning) {
			returnException = exp;
		}

		Throwable innerException = exp.getCause();
		while (innerException != null) {
			CAFRuntimeException innerExp = (innerException instanceof CAFRuntimeException) ? (CAFRuntimeException) innerException : null;

			if (innerExp == null) {
				return returnException;
			}
			if (innerExp.getLevel() == ExceptionLevel.Info || innerExp.getLevel() == ExceptionLevel.Warning) {
				returnException = innerExp;
			}
			if (innerException instanceof InvocationTargetException) {
				innerException = ((InvocationTargetException) innerException).getTargetException();
			} else {
				innerException = innerException.getCause();
			}
		}

		return returnException;
	}

	/**
	 * 对异常的消息进行包装处理
	 */
	private List<Object> wrapExceptionMessage(CAFRuntimeException cafRuntimeException) {
		try {
			boolean isBizEx = false;
			String exceptionCode = cafRuntimeException.getExceptionCode();   // 异常编号
			String exceptionMessage = cafRuntimeException.getMessage();  // 异常消息
			ExceptionLevel exceptionLevel = cafRuntimeException.getLevel();  // 异常级别

			CAFRuntimeException topBizException = null;    // 异常栈中最上层的业务异常(距离根异常最近)
			CAFRuntimeException bottomBizException = null; // 异常栈中最下层的业务异常(距离根异常最远)
			boolean isTopBizExceptionFound = false;      // 标识 topBizException是否已找到

			// 如果根异常是业务异常
			if (cafRuntimeException.isBizException()) {
				topBizException = cafRuntimeException;
				isTopBizExceptionFound = true;
				isBizEx = true;
			}

			// 遍历业务异常
			Throwable innerException = cafRuntimeException.getCause();
			// Links that are not CAFRuntimeException are stepped over (an
			// InvocationTargetException through its target) without ending the walk. Each business
			// exception found after the first overwrites bottomBizException, so it ends up holding
			// the deepest one.
			while (innerException != null) {
				CAFRuntimeException exp = (innerException instanceof CAFRuntimeException) ? (CAFRuntimeException) innerException : null;

				if (exp == null) {
					if (innerException instanceof InvocationTargetException) {
						innerException = ((InvocationTargetException) innerException).getTargetException();
					} else {
						innerException = innerException.getCause();
					}
					continue;
				}


				if (!exp.isBizException()) {
					innerException = innerException.getCause();
					continue;
				}
				isBizEx = true;
				if (!isTopBizExceptionFound) {
					topBizException = exp;
					isTopBizExceptionFound = true;
				} else {
					bottomBizException = exp;
				}

				innerException = innerException.getCause();
			}

			// 将最上层和最下层的异常消息合并
			StringBuilder sb = new StringBuilder(400);

			if (topBizException != null) {
				sb.append(topBizException.getMessage());
			}

			// Example: an outer business exception "Save failed", then a non-business one, then a
			// deeper business one "Id missing" give the message "Save failed(Id missing)", with
			// the code and level of the deeper one. A single business exception supplies its own
			// message, code and level.
			if (bottomBizException != null) {
				sb.append("(");
				sb.append(bottomBizException.getMessage());
				sb.append(")");
				exceptionCode = bottomBizException.getExceptionCode();
				exceptionLevel = bottomBizException.getLevel();
			} else if (topBizException != null) {
				exceptionCode = topBizException.getExceptionCode();
				exceptionLevel = topBizException.getLevel();
			}

			String str = sb.toString();
			// An empty builder means no business exception was found, so the message, code and
			// level of the passed exception are kept and the flag stays false.
			if (!"".equals(str)) {
				exceptionMessage = str;
			}

			List<Object> list = new ArrayList<Object>();
			list.add(isBizEx);              //是否为业务异常
			list.add(exceptionCode);     //处理后的异常编号
			list.add(exceptionMessage);  //处理后的异常消息
			list.add(exceptionLevel);      //处理后的异常级别
			return list;
		} catch (Exception e) {
			ExceptionInnerLogger.writeLog(e, "==============异常信息包装过程中发生了异常==========");
			return null;
		}


	}



}
