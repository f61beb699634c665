/*
 * A CAFRuntimeException subtype with no logic of its own; its one constructor forwards the service
 * unit code, exception code, message, cause, level and business flag unchanged to the parent.
 */
package io.iec.edp.caf.tenancy.api.exception;

import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;

public class NoDataSourceConfigFound extends CAFRuntimeException {
    public NoDataSourceConfigFound(String serviceUnitCode, String exceptionCode, String message, Exception innerException,
              ExceptionLevel level, boolean bizException) {
        super(serviceUnitCode, exceptionCode, message, innerException, level, bizException);
    }
}
