/*
 * Declares a JAX-RS resource through which a caller POSTs JSON parameters to a service id and
 * version and receives a JSON string.
 */
package io.iec.edp.caf.rpc.api.service;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * serviceId and version come from the path /{serviceId}/{version}, while the unannotated params is
 * bound from the JSON body into a LinkedHashMap, keeping key order.
 */
@Consumes({"application/json"})
@Produces({"application/json"})
public interface RpcServiceApi {

	/**
	 * 内部远程调用接口
	 *
	 * @param serviceId
	 * @param version
	 * @param params            反序列化后的实体
	 * @return
	 * @throws ClassNotFoundException
	 */
	@POST
	@Path("/{serviceId}/{version}")
	@Consumes({"application/json"})
	@Produces({"application/json"})
	String invoke(@PathParam("serviceId") String serviceId, @PathParam("version") String version, LinkedHashMap<String, String> params) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException, JsonProcessingException;

}
