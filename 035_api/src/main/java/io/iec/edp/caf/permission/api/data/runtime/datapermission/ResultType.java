/*
 * Outcomes of a permission evaluation, each carrying a fixed code from 1 to 5.
 */
package io.iec.edp.caf.permission.api.data.runtime.datapermission;

/**
 权限结果类型

 
*/
public enum ResultType
{
	/**
	 所有权限
	 
	*/
	All(1),

	/**
	 无权限
	 
	*/
	No(2),

	/**
	 主动拒绝
	 
	*/
	Forbid(3),

	/**
	 部分允许
	 
	*/
	Partial(4),

	/**
	 全部拒绝或全部包含
	 
	*/
	PartialAll(5);

	private Integer intValue;
	ResultType(Integer value)
	{
		intValue = value;
	}

	/**
	 * Returns the boxed Integer, unlike PrincipalType, which unboxes to int.
	 */
	public Integer getValue()
	{
		return intValue;
	}
}
