/*
 * Declares how positions are added singly or in bulk, read, changed and removed by string id. A
 * PositionFilter query yields one PositionPageData result rather than a plain list.
 */
package io.iec.edp.caf.sysmanager.api.manager.position;

import io.iec.edp.caf.sysmanager.api.data.position.Position;
import io.iec.edp.caf.sysmanager.api.data.position.PositionFilter;
import io.iec.edp.caf.sysmanager.api.data.position.PositionPageData;

import java.util.List;

public interface PositionManager {
    public Position addPosition(Position gspPosition);

    /**
     * The bulk add returns a list of string ids, while the single add returns a Position.
     */
    List<String> addPositions(List<Position> gspPositions);

    void deletePosition(String positionId);

    Position getPosition(String positionId);

    List<Position> getPositions();

    /**
     * Unlike add, a change returns nothing to the caller.
     */
    void modifyPosition(Position gspPosition);

    PositionPageData getPositionsByFilter(PositionFilter filter);

}
