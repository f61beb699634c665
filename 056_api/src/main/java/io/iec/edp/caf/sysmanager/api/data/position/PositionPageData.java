package io.iec.edp.caf.sysmanager.api.data.position;

/**
 * One page of positions found by a filter.
 */
public class PositionPageData {
}
