/*
 * Gives the two filter kinds the codes 0 and 1 and converts between constant and code; Jackson
 * serializes the constant as its number.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 过滤类型
 * 
 *
 */
public enum FilterType {
	/**
	 * 基于公共字段
	 */
	ByRefElement(0),

	/**
	 * 基于数据过滤条件表达式
	 */
	ByExpress(1);

	/** 
	 枚举的数值
	 
	*/
	private Integer intValue;

	private FilterType(Integer v) {
		this.intValue = v;
	}

	/** 
	 枚举中获取key值
	 
	 @return key
	 
	*/
	public Integer getNum() {
		return this.intValue;
	}

	/** 
	 枚举获取对象
	 
	 @param value
	 @return
	 
	*/
	@JsonCreator
	public static FilterType forValue(Integer value) {
		// An unmatched code, such as 2, or null returns null.
		for (FilterType state : FilterType.values()) {
			if (state.getNum().equals(value)) {
				return state;
			}
		}
		return null;
	}

	/** 
	 枚举对象的数字值
	 
	 @return int类型的值
	 
	*/
	@JsonValue
	public Integer toValue() {
		// Always returns this constant's own code, the same value getNum gives.
		for (FilterType state : FilterType.values()) {
			if (state.getNum().equals(this.getNum())) {
				return state.getNum();
			}
		}
		return null;
	}
}
