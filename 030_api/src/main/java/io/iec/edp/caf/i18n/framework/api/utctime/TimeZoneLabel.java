/*
 * Lombok value holder for a time zone id and display name.
 */
package io.iec.edp.caf.i18n.framework.api.utctime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 时区标签（id、名称）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TimeZoneLabel {
    private String id;
    private String name;
}
