package io.iec.edp.caf.sysmanager.api.data.position;

import io.iec.edp.caf.sysmanager.api.common.CommonFilter;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Position filter.
 */
@Data
@NoArgsConstructor
public class PositionFilter extends CommonFilter {
}
