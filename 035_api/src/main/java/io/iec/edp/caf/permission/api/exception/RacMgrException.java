package io.iec.edp.caf.permission.api.exception;

import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;

/**
 * 权限管理异常 (codes in {@link RacMgrErrorCode}), raised for the Sys service unit.
 */
public class RacMgrException extends CAFRuntimeException {
	public RacMgrException(String exceptionCode, String message, Exception innerException, ExceptionLevel level, boolean bizException) {
		super("Sys", exceptionCode, message, innerException, level, bizException);
	}
}
