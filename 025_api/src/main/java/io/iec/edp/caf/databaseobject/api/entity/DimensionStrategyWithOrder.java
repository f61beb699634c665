/*
 * Pairs a dimension entity with an integer order; clone copies the order and a clone of the
 * entity, not the same entity.
 */
package io.iec.edp.caf.databaseobject.api.entity;

import io.iec.edp.caf.dimension.api.entity.DimensionEntity;

import java.io.Serializable;

/**
 * The  Implementation Of Dimension Strategy
 */
@lombok.Data
public class DimensionStrategyWithOrder implements Serializable {
	private DimensionEntity dimensionEntity;
	private int order;

	@Override
	public Object clone() {
		DimensionStrategyWithOrder strategy = new DimensionStrategyWithOrder();
		strategy.setOrder(getOrder());
		// A null entity makes this throw.
		strategy.setDimensionEntity((DimensionEntity) getDimensionEntity().clone());
		return strategy;
	}
}
