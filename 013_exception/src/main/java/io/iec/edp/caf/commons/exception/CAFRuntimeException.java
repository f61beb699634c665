package io.iec.edp.caf.commons.exception;

import io.iec.edp.caf.commons.exception.core.ExceptionUtility;
import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.UUID;

/**
 * Caf 框架异常类
 * <p>
 * Caf内部各组件使用的异常类型, 基于RuntimeException实现, 根据用户指定的资源信息, 返回JAVA语言自带i18n处理接口返回指定消息
 * </p>
 */
@Data
@ToString
public class CAFRuntimeException extends RuntimeException implements Serializable {
	/**
	 * SerialVersionUID
	 */
	private static final long serialVersionUID = 2423367815131409680L;
	/**
	 * 异常UUID, 异常内部唯一标志, 通过Exception内部生成唯一标志, 便于客户端统一告警
	 */
	private String id;

	/**
	 * 异常编号
	 */
	private String exceptionCode;

	/**
	 * 异常级别, 用于界面显示时的异常级别
	 */
	private ExceptionLevel level;

	/**
	 * 是否为业务异常, 用于标识是否为系统异常或者业务异常
	 */
	private boolean bizException;

	/**
	 * 异常文本信息
	 */
	private String message;

	/**
	 * 异常文本参数
	 */
	private String[] messageParams;

	/**
	 * 异常所述服务单元编号
	 */
	private String serviceUnitCode;

	/**
	 * 国际化后的异常文本
	 */
	private String i18nMessage = "";

	/**
	 * 异常i18n资源映射文件
	 */
	private String resourceFile;

	/**
	 * CAF 异常类构造函数
	 * <p>
	 * 构造函数
	 * </p>
	 *
	 * @param serviceUnitCode 服务单元编号
	 * @param resourceFile    资源文件信息
	 * @param exceptionCode   异常编号信息
	 * @param messageParams   异常参数, 供资源消息格式化使用
	 * @param innerException  内部异常
	 */
	public CAFRuntimeException(String serviceUnitCode, String resourceFile, String exceptionCode, String[] messageParams,
							   Exception innerException) {
		// The code becomes the Throwable detail message, and getMessage returns it only when the
		// localized text comes out empty.
		super(exceptionCode, innerException);
		// Wrapping another CAFRuntimeException keeps its id, so every layer of a wrap chain
		// reports the same id. Any other cause gets a fresh UUID.
		if (innerException instanceof CAFRuntimeException) {
			this.id = ((CAFRuntimeException) innerException).getId();
		} else {
			this.id = UUID.randomUUID().toString();
		}
		this.serviceUnitCode = serviceUnitCode;
		this.resourceFile = resourceFile;
		this.exceptionCode = exceptionCode;
		this.messageParams = messageParams;
		// These defaults hold for this overload only, because the level overload resets
		// bizException to false.
		this.level = ExceptionLevel.Error;
		this.bizException = true;
	}

	/**
	 * CAF 异常类构造函数
	 * <p>
	 * 构造函数
	 * </p>
	 *
	 * @param serviceUnitCode 服务单元编号
	 * @param resourceFile    资源文件信息
	 * @param exceptionCode   异常编号信息
	 * @param messageParams   异常参数, 供资源消息格式化使用
	 * @param innerException  内部异常
	 * @param level           异常级别
	 */
	public CAFRuntimeException(String serviceUnitCode, String resourceFile, String exceptionCode, String[] messageParams,
							   Exception innerException, ExceptionLevel level) {
		this(serviceUnitCode, resourceFile, exceptionCode, messageParams, innerException);
		// Passing a level marks the exception as a system exception unless the seven-argument
		// overload sets bizException afterwards.
		this.level = level;
		this.bizException = false;
	}

	/**
	 * CAF 异常类构造函数
	 * <p>
	 * 构造函数
	 * </p>
	 *
	 * @param serviceUnitCode 服务单元编号
	 * @param resourceFile    资源文件信息
	 * @param exceptionCode   异常编号信息
	 * @param messageParams   异常参数, 供资源消息格式化使用
	 * @param innerException  内部异常
	 * @param level           异常级别
	 * @param bizException    是否为业务异常
	 */
	public CAFRuntimeException(String serviceUnitCode, String resourceFile, String exceptionCode, String[] messageParams,
							   Exception innerException, ExceptionLevel level, boolean bizException) {
		this(serviceUnitCode, resourceFile, exceptionCode, messageParams, innerException, level);
		// This must follow the chained call, which has just forced bizException to false.
		this.bizException = bizException;
	}

	/**
	 * CAF 异常类构造函数
	 * <p>
	 * 构造函数, 针对不国际化文本构造, 异常消息文本在客户端直接展示, 而不进行转换
	 * </p>
	 *
	 * @param serviceUnitCode 服务单元编号
	 * @param exceptionCode   异常编号信息
	 * @param message         异常消息文本
	 * @param innerException  内部异常
	 */
	public CAFRuntimeException(String serviceUnitCode, String exceptionCode, String message, Exception innerException) {
		super(message, innerException);
		// Only a BaseException cause lends its id here, which is a different check from the
		// resource-file constructors.
		if (innerException instanceof BaseException) {
			this.id = ((BaseException) innerException).getId();
		} else {
			this.id = UUID.randomUUID().toString();
		}
		this.exceptionCode = exceptionCode;
		this.message = message;
		this.serviceUnitCode = serviceUnitCode;
		// resourceFile and messageParams stay null, and bizException stays false.
		this.level = ExceptionLevel.Error;
	}

	/**
	 * CAF 异常类构造函数
	 * <p>
	 * 构造函数, 针对不国际化文本构造, 异常消息文本在客户端直接展示, 而不进行转换
	 * </p>
	 *
	 * @param serviceUnitCode 服务单元编号
	 * @param exceptionCode   异常编号信息
	 * @param message         异常消息文本
	 * @param innerException  内部异常
	 * @param level           异常级别
	 */
	public CAFRuntimeException(String serviceUnitCode, String exceptionCode, String message, Exception innerException,
							   ExceptionLevel level) {
		this(serviceUnitCode, exceptionCode, message, innerException);
		this.level = level;
	}

	/**
	 * CAF 异常类构造函数
	 * <p>
	 * 构造函数, 针对不国际化文本构造, 异常消息文本在客户端直接展示, 而不进行转换
	 * </p>
	 *
	 * @param serviceUnitCode 服务单元编号
	 * @param exceptionCode   异常编号信息
	 * @param message         异常消息文本
	 * @param innerException  内部异常
	 * @param level           异常级别
	 * @param bizException    是否为业务异常
	 */
	public CAFRuntimeException(String serviceUnitCode, String exceptionCode, String message, Exception innerException,
							   ExceptionLevel level, boolean bizException) {
		this(serviceUnitCode, exceptionCode, message, innerException, level);
		this.bizException = bizException;
	}

	/**
	 * <功能描述> 重载发送国际化消息的Message方法.
	 *
	 * @return 返回国际化后、格式化后的消息
	 */
	@Override
	public String getMessage() {
		if (getI18nMessage().equals("")) {
			return super.getMessage();
		}
		return getI18nMessage();
	}

	/**
	 * <功能描述> 获取格式化后的国际化消息
	 *
	 * @return 返回国际化后、格式化后的消息
	 */
	public String getI18nMessage() {
		// This is not a plain getter, since it triggers the resource lookup on first use.
		return this.getLocalizedMessage();
	}

	/**
	 * 从资源文件中读取国际化消息并按参数格式化, 结果会被缓存.
	 *
	 * @return 返回国际化后、格式化后的消息
	 */
	@Override
	public String getLocalizedMessage() {
		// An empty string means not computed yet, so an empty lookup result is never cached and is
		// looked up again on every call.
		if (!i18nMessage.equals("")) {
			return i18nMessage;
		}

		String messageStr = "";
		// A non-empty message is used as the lookup key ahead of the code, and an empty code also
		// falls into this branch.
		if ((message != null && !message.equals("")) || exceptionCode.equals("")) {
			messageStr = ExceptionUtility.getExceptionMessage(getResourceFile(), message, getServiceUnitCode(),
					ExceptionUtility.getCulture());
		} else {
			messageStr = ExceptionUtility.getExceptionMessage(getResourceFile(), exceptionCode, getServiceUnitCode(),
					ExceptionUtility.getCulture());
		}
		String[] messageParams = getMessageParams();
		if (messageParams != null) {
			// Example: "类{0}没有继承接口{1}" with params {"A", "B"} gives "类A没有继承接口B". The result then
			// is used as is, without a second formatting pass.
			messageStr = MessageFormat.format(messageStr, messageParams);
			i18nMessage = messageStr;
		} else {
			i18nMessage = messageStr;
		}

		return i18nMessage;
	}
}
