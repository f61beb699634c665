/*
 * Deployment modes with int codes; the constructors fill a lazily created map, so forValue maps a
 * code back to its constant (for example 2 to Hybrid) and an unknown code to null.
 */
package io.iec.edp.caf.common.environment.enums;

import java.util.HashMap;

public enum DeployMode
{
	/**
	 * 私有化
	 */
	OnPremise(0),
	/**
	 * 上云
	 */
	Cloud(1),
	/**
	 * 混合
	 */
	Hybrid(2);

	int value;
	DeployMode(int val)
	{
		value = val;
		getMappings().put(value, this);
	}

	public int getValue()
	{
		return value;
	}

	public static DeployMode forValue(int value)
	{
		return getMappings().get(value);
	}

	private static HashMap<Integer, DeployMode> mappings;
	private static synchronized HashMap<Integer, DeployMode> getMappings()
	{
		if (mappings == null)
		{
			mappings = new HashMap<Integer, DeployMode>();
		}
		return mappings;
	}
}
