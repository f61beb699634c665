/*
 * Assigns codes 0 to 3 to field access levels, from undefined through no access and read-only to
 * full, and converts them both ways for Jackson.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 权限字段权限类型
 * 
 *
 */
public enum FieldAccessType
{

	/**
	 * 未定义
	 */
	Undefined(0),

	/**
	 * 无权
	 */
	None(1),

	/**
	 * 只读
	 */
	ReadOnly(2),

	/**
	 * 可读可写
	 */
	Full(3);

	/**
	 * Num值
	 */
	private int num;

	/**
	 * The Integer argument is unboxed into the int field. getNum boxes it again, so equals
	 * compares values, not identities.
	 */
	private FieldAccessType(Integer value)
	{
		this.num = value;
	}

	/**
	 * 从枚举中获取num值
	 * @return
	 */
	public Integer getNum()
	{
		return this.num;
	}

	/**
	 * 根据Integer获取枚举对象
	 * @param value
	 * @return
	 */
	@JsonCreator
	public static FieldAccessType forValue(Integer value)
	{
		// Returns null for any code outside 0 to 3 and for null input.
		for (FieldAccessType state : FieldAccessType.values())
		{
			if (state.getNum().equals(value))
			{
				return state;
			}
		}
		return null;
	}

	/**
	 * 枚举对象的数字值
	 * @return int类型的值
	 */
	@JsonValue
	public Integer toValue()
	{
		for (FieldAccessType state : FieldAccessType.values())
		{
			if (state.getNum().equals(this.getNum()))
			{
				return state.getNum();
			}
		}
		return null;
	}

}
