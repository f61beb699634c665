package io.iec.edp.caf.rpc.api.service;

import io.iec.edp.caf.rpc.api.support.Type;

import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The three invoke overloads are the current entry points; the deprecated invokeService variants
 * remain only for older callers.
 */
public interface RpcClient {

	/**
	 * <post ,json>
	 * 新服务框架下使用的rpc调用方法
	 *
	 * @param type body的类型名称
	 * @param serviceId 服务id
	 * @param version 服务版本号
	 * @param params 服务参数
	 * @param headers 头信息
	 * @return 调用结果
	 */
	<T> T invoke(Type<T> type, String serviceId, String version, LinkedHashMap<String, Object> params, HashMap<String, String> headers);

	/**
	 * <post ,json>
	 * 新服务框架下使用的rpc调用方法
	 * @param bodyType body的类型名称
	 * @param serviceId 服务id
	 * @param version 服务版本号
	 * @param params 服务参数
	 * @param headers 头信息
	 * @return 调用结果
	 */
	<T> T invoke(Class<T> bodyType, String serviceId, String version, LinkedHashMap<String, Object> params, HashMap<String, String> headers);

	/**
	 * <post ,json>
	 * 新服务框架下使用的rpc调用方法 ，返回结果为json格式字符串
	 * @param serviceId 服务id
	 * @param version 服务版本号
	 * @param params 服务参数
	 * @param headers 头信息
	 * @return 调用结果
	 */
	String invoke(String serviceId, String version, LinkedHashMap<String, Object> params, HashMap<String, String> headers);

	/**
	 * The current overloads take params as a LinkedHashMap, which keeps insertion order; these
	 * deprecated ones take a HashMap, which keeps no order.
	 */
	@Deprecated
	<T> T invokeService(Class<T> bodyType, String serviceId, String version, HashMap<String, Object> params, HashMap<String, String> headers) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException, MalformedURLException;

	/**
	 * InvokeService and invokeService differ only in the case of the first letter, so every
	 * implementation must declare both.
	 */
	@Deprecated
	String InvokeService(String serviceId, String version, HashMap<String, Object> params, HashMap<String, String> headers) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException, MalformedURLException;

	@Deprecated
	String invokeService(String serviceId, String version, HashMap<String, Object> params, HashMap<String, String> headers) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException, MalformedURLException;
}
