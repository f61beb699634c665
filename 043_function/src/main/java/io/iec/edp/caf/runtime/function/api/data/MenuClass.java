/*
 * Enumerates menu kinds, each bound to a fixed integer code from 0 to 4, which getNum exposes.
 */
package io.iec.edp.caf.runtime.function.api.data;

import java.io.Serializable;

public enum MenuClass implements Serializable {
	/**
	 * Each code currently equals the constant's ordinal, but the code is stored separately.
	 */
	None(0),
	/**
     * 导航菜单
     */
	SysMenu(1),
    /**
     * 合并菜单
     */
	UnionFunc(2),
	/**
	 * 移动端未知类型
	 */
	MobileMenu(3),

	/**
	 * 移动端工作台
	 */
	WorkStation(4);

	private MenuClass(Integer num){
		this.num = num;
	}
	private final Integer num;

	public Integer getNum() {
		return num;
	}

	/**
	 * Java serializes enums by name, so this id has no effect.
	 */
	private static final long serialVersionUID = 28L;
}
