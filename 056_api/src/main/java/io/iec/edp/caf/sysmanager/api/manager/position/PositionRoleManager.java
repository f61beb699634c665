/*
 * Declares the link between positions and roles from both sides. Reads give either bare ids or
 * full objects for the other side. Updates take a SysAssResultPackage keyed by role or by
 * position.
 */
package io.iec.edp.caf.sysmanager.api.manager.position;

import io.iec.edp.caf.sysmanager.api.common.SysAssResultPackage;
import io.iec.edp.caf.sysmanager.api.data.position.Position;
import io.iec.edp.caf.sysmanager.api.data.role.Role;

import java.util.List;

public interface PositionRoleManager {
    List<String> getRoleIdsByPositionId(String positionId);

    List<Role> getRolesByPositionId(String positionId);

    List<String> getPositionIdsByRoleId(String roleId);

    List<Position> getPositionsByRoleId(String roleId);

    /**
     * The two modify methods differ only in which side the package describes.
     */
    void modifyByRole(SysAssResultPackage resultPackage);

    void modifyByPosition(SysAssResultPackage resultPackage);

    /**
     * Links can be cleared from either side with a single id.
     */
    void deleteByPositionId(String positionId);

    void deleteByRoleId(String roleId);
}
