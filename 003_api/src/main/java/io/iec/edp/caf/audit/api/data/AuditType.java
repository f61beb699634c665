/*
 * Defines four audit severity levels, each bound to a fixed integer code; Jackson reads and writes
 * that code instead of the constant name.
 */
package io.iec.edp.caf.audit.api.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 审计类型
 *
 */
public enum AuditType {
	/**
	 *普通信息  
	 */
	message(0),

	/**
	 *警告   
	 */
	warning(1),

	/**
	 *错误  
	 */
	error(2),

	/**
	 *致命  
	 */
	fatal(3);


	private final Integer num;
	private AuditType(Integer num) {
		this.num = num;
	}

	/**
	 * num
	 * 
	 * @return
	 */
	public Integer getNum() { return num; }

	@JsonCreator
	public static AuditType forValue(Integer num) {
		for (AuditType e : AuditType.values()) {
			if(e.getNum().equals(num)) {
				return e;
			}
		}
		// Any code outside 0 to 3, or null, deserializes to null instead of failing.
		return null;
	}

	@JsonValue()
	public Integer toValue() {
		for (AuditType e : AuditType.values()) {
			if(e.getNum().equals(this.getNum())) {
				return e.getNum();
			}
		}
		return null;
	}
}
