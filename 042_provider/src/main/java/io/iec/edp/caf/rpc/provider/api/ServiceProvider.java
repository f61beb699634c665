package io.iec.edp.caf.rpc.provider.api;

import io.iec.edp.caf.rpc.api.entity.GspRpcServiceDefinition;
import io.iec.edp.caf.rpc.api.entity.RpcServiceMethodDefinition;
import io.iec.edp.caf.rpc.api.support.Type;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import javax.servlet.http.Cookie;

/**
 * RPC服务提供者
 */
public interface ServiceProvider{

    /**
     * 调用本地
     * @param serviceName 微服务名称
     * @param methodName 方法名称
     * @param params 参数
     * @param definition 服务定义
     * @return  返回值
     */
    @Deprecated
    Object invokeLocalService(String serviceName, String methodName, HashMap<String, Object> params, GspRpcServiceDefinition definition) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException;

    /**
     * 远程调用
     * @param serviceClass 服务引用
     * @param address RPC访问地址，server
     * @param methodName 方法名称
     * @param params 参数
     * @param cookies Cookie信息
     * @param definition 服务定义
     * @return 返回值，需要指定数据类型
     */
    @Deprecated
    Object remoteInvokeByAddress(Class serviceClass, String address, String methodName, HashMap<String, Object> params, Cookie[] cookies, GspRpcServiceDefinition definition) throws IllegalAccessException, ClassNotFoundException, InstantiationException, IOException, NoSuchMethodException, InvocationTargetException;

    /**
     * 远程调用
     */
    @Deprecated
    Object remoteInvokeByServiceUnitName(Type type, String serviceUnitName, String methodName, HashMap<String,Object> params, Cookie[] cookies, GspRpcServiceDefinition definition) throws IOException, ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException;

    /**
     * 本地调用
     * @param serviceClass 服务类型
     * @param serviceUnitName 服务单元名称
     * @param methodName 方法名称
     * @param params 参数Map
     * @param definition 定义
     * @return 方法返回值，需要自行处理类型转换
     */
    <T> T invokeLocalService(Class<T> serviceClass, String serviceUnitName, String methodName, HashMap<String, Object> params, RpcServiceMethodDefinition definition) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException;

    /**
     * 远程调用
     * @param type 服务类型
     */
    <T> T invokeRemoteService(Type<T> type, String serviceUnitName, String address, String methodName, HashMap<String, Object> params, Cookie[] cookies, RpcServiceMethodDefinition definition)
            throws IllegalAccessException, ClassNotFoundException, InstantiationException, IOException, NoSuchMethodException, InvocationTargetException;

}
