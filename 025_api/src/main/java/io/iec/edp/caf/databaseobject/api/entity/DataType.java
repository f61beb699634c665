/*
 * Lists column data types, with NotSupported last. getValue and forValue convert through
 * ordinal(), so reordering or inserting constants changes every stored number.
 */
package io.iec.edp.caf.databaseobject.api.entity;

/**
 * 列数据类型
 *
 */
public enum DataType {

	/**
	 * 定长字符串
	 */
	Char,
	/**
	 * 变长
	 */
	Varchar,
	/**
	 * 大文本
	 */
	Clob,
	/**
	 * 整形
	 */
	Int,
	/**
	 * 浮点型
	 */
	Decimal,
	/**
	 * 日期，日期加时间
	 */
	DateTime,
	/**
	 * 时间戳
	 */
	TimeStamp,

	Blob,

	NChar,

	NVarchar,
	NClob,
	Boolean,

	SmallInt,

	LongInt,

	Float,

	/**
	 * 不支持
	 */
	NotSupported;

	public static final int SIZE = Integer.SIZE;

	public int getValue() {
		return this.ordinal();
	}

	public static DataType forValue(int value) {
		// Example: 3 gives Int and 15 gives NotSupported; any value outside 0..15 throws
		// ArrayIndexOutOfBoundsException.
		return values()[value];
	}
}
