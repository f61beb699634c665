package io.iec.edp.caf.sysmanager.api.data.role;

import io.iec.edp.caf.sysmanager.api.common.CommonFilter;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The type role filter.
 *
 */
@Data
@NoArgsConstructor
public class RoleFilter extends CommonFilter {
}
