/*
 * Application kinds with int codes; each constant's constructor registers it in a shared map so
 * forValue can turn a code back into its constant, and an unknown code gives null.
 */
package io.iec.edp.caf.common.environment.enums;

import java.util.HashMap;

public enum ApplicationType
{
    Monolithic(0),
	Microservices(1);

	int value;
	ApplicationType(int val)
	{
		value = val;
		getMappings().put(value, this);
	}

	public int getValue()
	{
		return value;
	}

	public static ApplicationType forValue(int value)
	{
		return getMappings().get(value);
	}

	private static HashMap<Integer, ApplicationType> mappings;
	private static synchronized HashMap<Integer, ApplicationType> getMappings()
	{
		if (mappings == null)
		{
			mappings = new HashMap<Integer, ApplicationType>();
		}
		return mappings;
	}
}
