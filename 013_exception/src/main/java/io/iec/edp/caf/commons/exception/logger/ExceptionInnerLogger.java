/*
 * Sends the exception framework's own errors to one SLF4J logger at error level, with the given
 * message followed by the exception's stack trace.
 */
package io.iec.edp.caf.commons.exception.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 异常处理框架内部日志
 */
public class ExceptionInnerLogger {
    private static final Logger log = LoggerFactory.getLogger(ExceptionInnerLogger.class);

    public static void writeLog(Exception e, String message) {
        log.error(message, e);
    }
}
