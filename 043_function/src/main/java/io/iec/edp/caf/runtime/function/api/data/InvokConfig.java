/*
 * Serializable settings for embedding or invoking a function: URL, application entrance, route
 * path, and static and dynamic parameters.
 */
package io.iec.edp.caf.runtime.function.api.data;

import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class InvokConfig implements Serializable {

	private static final long serialVersionUID = 28L;

	/**
	 * 嵌入网址
	 */
	private String url;

	/**
	 * 应用入口
	 */
	private String appEntrance;
	/**
	 * 路由地址
	 */
	private String path;
	/**
	 * 静态参数
	 */
	private String staticParams;
	/**
	 * 动态参数
	 */
	private String entityParams;
	
}
