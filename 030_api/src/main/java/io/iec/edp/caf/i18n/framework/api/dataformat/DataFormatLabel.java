/*
 * Lombok generates accessors, equals/hashCode and both constructors. The all-args order is id,
 * code, name.
 */
package io.iec.edp.caf.i18n.framework.api.dataformat;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 数据格式的标签（id、编号、名称）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DataFormatLabel {
    private String id;
    private String code;
    private String name;
}
