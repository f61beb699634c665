/*
 * Edition choices, each paired with an int code exposed by getValue.
 */
package io.iec.edp.caf.common.environment.enums;

public enum AppEdition {
	Compact(0),
	/**
	 * 标准版
	 */
	Standard(1);

	int value;

	AppEdition(int val) {
		value = val;
	}

	public int getValue() {
		return value;
	}

}
