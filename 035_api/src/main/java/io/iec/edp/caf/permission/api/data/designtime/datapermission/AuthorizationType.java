/*
 * Integer-coded kind shared by permission groups, authorization filter objects and independent
 * business objects, which Jackson reads and writes as the bare number through forValue and
 * toValue.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 该枚举同时用于权限组、权限过滤对象和独立业务对象。
 */
public enum AuthorizationType {
	/**
	 * 权限组
	 */
	Group(0),
	/**
	 * 权限过滤对象
	 */
	AuthorizationObject(1),
	/**
	 * 独立业务对象
	 */
	IndependentAssObject(2);

	private int intValue;

	private AuthorizationType(int value) {
		this.intValue = value;
	}

	public int getNum() {
		return this.intValue;
	}

	@JsonCreator
	public static AuthorizationType forValue(Integer value) {
		for (AuthorizationType state : values()) {
			if (state.getNum() == value) {
				return state;
			}
		}
		// A number with no matching constant, such as 5, yields null rather than an exception.
		return null;
	}

	@JsonValue
	public Integer toValue() {
		for (AuthorizationType state : values()) {
			if (state.getNum() == getNum()) {
				return state.getNum();
			}
		}
		return null;
	}
}
