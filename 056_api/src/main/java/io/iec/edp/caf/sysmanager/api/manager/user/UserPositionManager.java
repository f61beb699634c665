/*
 * Declares the link between users and positions. Updates take a SysAssResultPackage from the user
 * side or the position side, and deletes clear links by a single id.
 */
package io.iec.edp.caf.sysmanager.api.manager.user;

import io.iec.edp.caf.sysmanager.api.common.SysAssResultPackage;
import io.iec.edp.caf.sysmanager.api.data.position.Position;
import io.iec.edp.caf.sysmanager.api.data.user.User;

import java.util.List;

public interface UserPositionManager {
    void modifyByUser(SysAssResultPackage resultPackage);

    void modifyByPosition(SysAssResultPackage resultPackage);

    void deleteByPositionId(String positionId);

    void deleteByUserId(String userId);

    /**
     * Each side has a read that returns only ids and a read that returns full User or Position
     * objects.
     */
    List<String> getUserIdsByPositionId(String positionId);

    List<User> getUsersByPositionId(String positionId);

    List<String> getPositionIdsByUserId(String userId);

    List<Position> getPositionsByUserId(String userId);
}
