/*
 * Business object kinds, each mapped to an int code by its declaration order, so reordering
 * constants changes codes.
 */
package io.iec.edp.caf.businessobject.api.entity;

/** 
 业务对象类型

*/
public enum BusinessObjectType
{
	/** 
	 未知类型的业务对象
	*/
	UnKnown,

	/** 
	 单据业务对象
	*/
	Bill,

	/** 
	 字典业务对象
	*/
	Dictionary,

	/** 
	 帐务业务对象
	*/
	Account,

	/** 
	 查询业务对象
	*/
	Query,

	/** 
	 报表业务对象
	*/
	ReportForm;

	public static final int SIZE = Integer.SIZE;

	public int getValue()
	{
		return this.ordinal();
	}

	/**
	 * Inverse of getValue: 2 gives Dictionary, while values outside 0 to 5 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static BusinessObjectType forValue(int value)
	{
		return values()[value];
	}
}
