/*
 * Declares a server-side entry that invokes a named method on a named controller with string
 * parameters, returning a string result.
 */
package io.iec.edp.caf.rpc.api.service;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;

public interface RpcServer {

	String  invokeService(String controllerName, String serviceMethodName, LinkedHashMap<String,String> params)throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, JsonProcessingException;

}
