/*
 * A runtime exception that takes no caller input. Its constructor passes only fixed arguments at
 * Error level, then calls setBizException(true) to flag it as a business exception.
 */
package io.iec.edp.caf.core.context;

import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;

public class BizContextBuilderNotFoundException extends CAFRuntimeException {

    public BizContextBuilderNotFoundException() {
        super(
                "caf",
                "exception.properties",
                "ECP_CAF_EXCP_0143",
                null,
                null,
                ExceptionLevel.Error
        );
        super.setBizException(true);
    }
}
