/*
 * Unchecked exception for lock failures. It passes unit code, error code, message, cause, level
 * and business flag unchanged to CAFRuntimeException.
 */
package io.iec.edp.caf.lockservice.api;

import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;

/**
 * Failure of a lock operation (codes Gsp_Svc_DistributedLock_*).
 */
public class DistributedLockException extends CAFRuntimeException {
    public DistributedLockException(String serviceUnitCode, String exceptionCode, String message, Exception innerException,
                                    ExceptionLevel level, boolean bizException) {
        super(serviceUnitCode, exceptionCode, message, innerException, level, bizException);
    }
}
