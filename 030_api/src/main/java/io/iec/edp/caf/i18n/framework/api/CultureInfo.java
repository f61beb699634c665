/*
 * Lombok @Data bean bundling a locale with its number format and date-time formatter.
 */
package io.iec.edp.caf.i18n.framework.api;

import lombok.Data;

import java.text.NumberFormat;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

@Data
public class CultureInfo {
    private Locale locale;
    private NumberFormat numberFormat;
    private DateTimeFormatter dateTimeFormatter;
}
