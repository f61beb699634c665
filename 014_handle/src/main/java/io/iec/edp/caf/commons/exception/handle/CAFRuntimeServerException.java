/*
 * Exception type that DefaultExceptionHandler returns when it rewraps a CAFRuntimeException; both
 * constructors pass "caf" as the first superclass argument.
 */
package io.iec.edp.caf.commons.exception.handle;

import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;

public class CAFRuntimeServerException extends CAFRuntimeException {

    public CAFRuntimeServerException(String exceptionCode, Exception innerException) {
        // Passes the named properties file and an empty argument array along with the given code
        // and cause.
        super("caf", "GSP_CAF_EXCP.properties", exceptionCode, new String[0], innerException);
    }

    public CAFRuntimeServerException(String exceptionCode, String exceptionMessage, Exception innerException, ExceptionLevel exceptionLevel, boolean isBizException) {
        super("caf", exceptionCode, exceptionMessage, innerException, exceptionLevel, isBizException);
    }
}
