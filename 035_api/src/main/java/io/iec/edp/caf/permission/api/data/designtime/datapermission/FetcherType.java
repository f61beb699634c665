/*
 * Numbers the four fetch sources 0 to 3 and converts between constant and code, which is how
 * Jackson and DataFetcher's XML store the type.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 取数位置类型
 * 
 *
 */
public enum FetcherType {
	/**
	 * 无取值
	 */
	None(0),
	/**
	 * 根据数据行取
	 */
	DataRow(1),

	/**
	 * 根据字段取
	 */
	Column(2),
	/**
	 * 根据规则取
	 */
	Rule(3);

	/** 
	 枚举的数值
	 
	*/
	private final Integer num;

	private FetcherType(Integer v) {
		this.num = v;
	}

	/** 
	 从枚举中获得
	 
	 @return key
	 
	*/
	private Integer getNum() {
		// Kept private, so outside code reaches the code only through toValue.
		return this.num;
	}

	/** 
	 根据IntValue获取实体
	 
	 @param value
	 @return
	 
	*/
	@JsonCreator
	public static FetcherType forValue(Integer value) {
		// Unknown codes and null both return null; forValue(4) gives null, for example.
		for (FetcherType state : FetcherType.values()) {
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
		for (FetcherType state : FetcherType.values()) {
			if (state.getNum().equals(this.getNum()))
				return state.getNum();
		}
		return null;
	}
}
