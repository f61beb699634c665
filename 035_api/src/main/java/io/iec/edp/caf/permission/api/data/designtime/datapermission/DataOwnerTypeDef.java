/*
 * Maps the two owner kinds, position and user, to the fixed integer codes 1 and 2. Jackson writes
 * these codes through toValue and reads them back through forValue.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 数据行关联实体的类型
 * 
 *
 */
public enum DataOwnerTypeDef
{

	
	/**
	 * 岗位数据
	 */
	Position(1),

	/**
	 * 用户数据
	 */
	User(2);

	

	/**
	 * value 值
	 */
	private int intValue;

	private DataOwnerTypeDef(Integer v)
	{
		this.intValue = v;
	}

	/**
	 * 从枚举中获取key值
	 * 
	 * @return key
	 */
	public Integer getNum()
	{
		return this.intValue;
	}

	/**
	 * 根据integer获取对应的枚举对象
	 * @param value integer类型的value
	 * @return DataOwnerTypeDef
	 */
	@JsonCreator
	public static DataOwnerTypeDef forValue(Integer value)
	{
		// Linear search over the constants. Any other code, including null, returns null rather
		// than throwing; for example, forValue(3) gives null.
		for (DataOwnerTypeDef state : DataOwnerTypeDef.values())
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
		// The search always finds this constant itself, so the result equals getNum().
		for (DataOwnerTypeDef state : DataOwnerTypeDef.values())
		{
			if (state.getNum().equals(this.getNum()))
			{
				return state.getNum();
			}
		}
		return null;
	}

}
