/*
 * Kinds of principal a permission lookup starts from, each with a fixed integer code.
 */
package io.iec.edp.caf.permission.api.data.runtime.datapermission;

public enum PrincipalType
{
	/**
	 职位
	 
	*/
	Position(1),

	/**
	 用户
	 
	*/
	User(2);
	private Integer intValue;

	PrincipalType(Integer value)
	{
		intValue = value;
	}

	public int getValue()
	{
		return intValue;
	}
}
