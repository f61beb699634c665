/*
 * Time zone with its base offset and names per language code.
 */
package io.iec.edp.caf.i18n.framework.api.utctime;

import lombok.Data;

import java.util.HashMap;
import java.util.Map;

/**
 * 时区信息，包括多语言名称（language code -> name）
 */
@Data
public class MultilingualTimeZone {
    private String id;
    private double baseOffset;
    /**
     * Starts as an empty map, so it is not null unless set to null.
     */
    private Map<String, String> names = new HashMap<>();
}
