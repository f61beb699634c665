/*
 * Defines the two event outcomes, success as 0 and fail as 1, which Jackson serializes as that
 * integer.
 */
package io.iec.edp.caf.audit.api.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 事件结果类型
 *
 */
public enum EventResultType {
	/**
	 *成功   0
	 */
	success(0),
	/**
	 *失败   1
	 */
	fail(1);

	private final Integer num;
	private EventResultType(Integer num) {
		this.num = num;
	}

	/**
	 * num
	 * 
	 * @return
	 */
	public Integer getNum() { return num; }

	@JsonCreator
	public static EventResultType forValue(Integer num) {
		for (EventResultType e : EventResultType.values()) {
			if(e.getNum().equals(num)) {
				return e;
			}
		}
		// A code other than 0 or 1, or null, yields null rather than an exception.
		return null;
	}

	@JsonValue()
	public Integer toValue() {
		// The loop always finds this constant itself, so the result equals getNum().
		for (EventResultType e : EventResultType.values()) {
			if(e.getNum().equals(this.getNum())) {
				return e.getNum();
			}
		}
		return null;
	}
}
