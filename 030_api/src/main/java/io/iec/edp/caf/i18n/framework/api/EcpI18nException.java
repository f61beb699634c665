/*
 * A checked throwable that extends Throwable directly and declares no constructors.
 */
package io.iec.edp.caf.i18n.framework.api;

import java.io.Serializable;

public class EcpI18nException extends Throwable implements Serializable {
}
