/*
 * A runtime exception whose constructor takes no parameters. It supplies fixed arguments at Error
 * level to CAFRuntimeException and then marks itself with setBizException(true).
 */
package io.iec.edp.caf.core.context;

import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;

public class BizContextNotFoundException extends CAFRuntimeException {
    public BizContextNotFoundException() {
        super(
                "caf",
                "exception.properties",
                "ECP_CAF_EXCP_0141",
                null,
                null,
                ExceptionLevel.Error
        );
        super.setBizException(true);
    }
}
