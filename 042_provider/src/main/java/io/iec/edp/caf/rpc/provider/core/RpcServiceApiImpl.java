/*
 * Handles one remote call. The gsp-context header is read as a JSON map, and that map holds a
 * nested JSON event context. The service definition is found by serviceId, and the interface and
 * implementation classes are loaded through the thread's context class loader. The current service
 * unit is switched to the target service unit for the call and restored afterwards. Around the
 * call, the pre, exception and post server events fire. The response sends the serialized return
 * value, and a header sends back any context the post listeners add.
 */
package io.iec.edp.caf.rpc.provider.core;

import io.iec.edp.caf.common.JSONSerializer;
import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;
import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.rpc.api.RpcAppContextUtils;
import io.iec.edp.caf.rpc.api.entity.GspRpcServiceDefinition;
import io.iec.edp.caf.rpc.api.event.RpcServerEventBroker;
import io.iec.edp.caf.rpc.api.serialize.ParameterSerializeUtil;
import io.iec.edp.caf.rpc.api.serialize.ReturnValueSerializeUtil;
import io.iec.edp.caf.rpc.api.service.InternalSvrManagement;
import io.iec.edp.caf.rpc.api.service.RpcServiceApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;

/**
 * Server side of a remote RPC call (served under /runtime/communication/v1.0/rpc): runs the
 * service named by serviceId in this program, as the service unit the client names in the
 * gsp-context header, and answers the JSON text of the return value.
 */
@Path("/")
public class RpcServiceApiImpl implements RpcServiceApi {
	@Context
	private HttpHeaders headers;
	@Context
	private HttpServletResponse response;

	private InternalSvrManagement management;
	private ICAFContextService contextService;
	private RpcServerEventBroker serverEventBroker;

	public RpcServiceApiImpl(InternalSvrManagement management, ICAFContextService contextService, RpcServerEventBroker serverEventBroker) {
		this.management = management;
		this.contextService = contextService;
		this.serverEventBroker = serverEventBroker;
	}

	@Override
	@SuppressWarnings("unchecked")
	public String invoke(String serviceId, String version, LinkedHashMap<String, String> params) throws ClassNotFoundException, InvocationTargetException, InstantiationException, IllegalAccessException {
		HashMap<String, String> gspContext = JSONSerializer.deserialize(headers.getHeaderString("gsp-context"), HashMap.class);
		// A null result here becomes an empty map, so the get calls below never dereference null.
		gspContext = gspContext == null ? new HashMap<>() : gspContext;
		// The event context is itself a JSON string stored under one key inside the gsp-context
		// map.
		HashMap<String, String> eventContext = JSONSerializer.deserialize(gspContext.get("gsp-rpc-client-eventcontext"), HashMap.class);
		eventContext = eventContext == null ? new HashMap<>() : eventContext;

		GspRpcServiceDefinition definition = management.get(serviceId);
		// A ServiceUnitName in the header takes priority over the definition's su. The value is
		// computed before the null check so that the error below can include it, and it may be
		// null there.
		String serviceUnitName = gspContext.get("ServiceUnitName") == null ? (definition == null ? null : definition.getSu()) : gspContext.get("ServiceUnitName");
		if (definition == null) {
			throw new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0149", new String[]{serviceId, serviceUnitName}, null, ExceptionLevel.Error, false);
		}
		params = params == null ? new LinkedHashMap<>() : params;
		// Listeners get a copy holding the raw serialized strings, not the deserialized arguments.
		HashMap<String, Object> parameters = new HashMap<>(params);
		Class<?> iType = Class.forName(definition.getInterfaceClass(), true, Thread.currentThread().getContextClassLoader());
		Class<?> type = Class.forName(definition.getImplementClass(), true, Thread.currentThread().getContextClassLoader());
		String methodName = definition.getName();

		String clientSU = contextService.getCurrentSU();
		// The client's service unit is saved first so the finally block can restore it on success
		// and on failure.
		contextService.setCurrentSU(serviceUnitName);
		HashMap<String, Object> localDict = new HashMap<>();
		Object result;
		try {
			// The pre event fires inside the try. An exception thrown by a listener therefore also
			// fires the exception event.
			serverEventBroker.firePreRpcInvokeEvent(eventContext, parameters, localDict);
			Object[] args = new ParameterSerializeUtil().deSerializeParameter(iType, type, params, methodName, definition);
			Object instance = RpcAppContextUtils.getTypeInstance(iType, type);
			Method method = RpcAppContextUtils.getMethodByName(iType, methodName);
			try {
				result = method.invoke(instance, args);
			} catch (InvocationTargetException e) {
				// the service's own exception, so that its message reaches the client
				if (e.getTargetException() instanceof RuntimeException)
					throw (RuntimeException) e.getTargetException();
				throw e;
			}
		} catch (Exception e) {
			serverEventBroker.fireExceptionRpcInvokeEvent(eventContext, parameters, localDict, e);
			// Rethrowing the caught Exception compiles because Java's precise rethrow limits it to
			// the checked exceptions declared by invoke.
			throw e;
		} finally {
			contextService.setCurrentSU(clientSU);
		}
		// Post listeners get a fresh, empty map rather than eventContext. Whatever they put in it
		// is returned to the client in the gsp-rpc-server-eventcontext header.
		HashMap<String, String> contextDict = new HashMap<>();
		// This runs after the finally block, so the service unit is already restored. A failure
		// here does not fire the exception event.
		serverEventBroker.firePostRpcInvokeEvent(contextDict, result, localDict);

		// "j": the body is the return value's JSON text itself, not wrapped once more
		response.setHeader("gsp-rpc-server", "j");
		response.setHeader("gsp-rpc-server-eventcontext", JSONSerializer.serialize(contextDict));
		// The definition's return info selects how the result is serialized.
		return new ReturnValueSerializeUtil().serializeReturnValue(result, definition.getReturnInfo());
	}
}
