/*
 * Writes a message and an exception at error level through SLF4J; DefaultExceptionHandler calls it
 * before unwrapping.
 */
package io.iec.edp.caf.commons.exception.handle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExceptionLogger {
	private static final Logger log = LoggerFactory.getLogger(ExceptionLogger.class);

	public static void writeLog(String message, Exception exception) {
		log.error(message, exception);
	}
}
