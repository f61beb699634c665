/*
 * Enumerates the filter type of a rule item as an integer that Jackson writes and reads in place
 * of the name, resolved through a map that the constructors fill.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 规则条目的筛选类型
 */

public enum RuleFilterType {
	Item(0),
	// 单项
	ItemSet(1);
	// 多项

	private int intValue;
	private static Map<Integer, RuleFilterType> mappings;

	/**
	 * The map is created on first use because enum constructors run before any static initializer
	 * could assign it.
	 */
	private synchronized static Map<Integer, RuleFilterType> getMappings() {
		if (mappings == null) {
			mappings = new HashMap<Integer, RuleFilterType>();
		}
		return mappings;
	}

	private RuleFilterType(int value) {
		intValue = value;
		RuleFilterType.getMappings().put(value, this);
	}

	@JsonValue
	public int getValue() {
		return intValue;
	}

	@JsonCreator
	public static RuleFilterType forValue(int value) {
		// An unknown value such as 5 yields null.
		return getMappings().get(value);
	}
}
