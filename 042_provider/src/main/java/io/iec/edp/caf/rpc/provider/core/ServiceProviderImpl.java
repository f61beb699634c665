/*
 * Runs RPC service calls either in-process or over HTTP against another app server. An in-process
 * call works like this: a public method fires the client pre-event and delegates to a private
 * helper. The helper switches the current service unit, fires the server events around a
 * reflective call, restores the unit, and returns a map holding "result" and "context". The caller
 * unpacks that map for the client post-event. A remote call builds a REST proxy, forwards cookies,
 * sets a five-minute receive timeout and sends a JSON "gsp-context" header. It then reads the
 * server's event context from the response headers and turns a server 500 body into a
 * CAFRuntimeException. Client events always run pre first, then either post or exception.
 */
package io.iec.edp.caf.rpc.provider.core;

import io.iec.edp.caf.common.JSONSerializer;
import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;
import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.rpc.api.InternalSvrContainer;
import io.iec.edp.caf.rpc.api.RpcAppContextUtils;
import io.iec.edp.caf.rpc.api.entity.GspRpcServiceDefinition;
import io.iec.edp.caf.rpc.api.entity.RpcServiceMethodDefinition;
import io.iec.edp.caf.rpc.api.event.RpcClientEventBroker;
import io.iec.edp.caf.rpc.api.event.RpcServerEventBroker;
import io.iec.edp.caf.rest.client.RESTProxyClientFactory;
import io.iec.edp.caf.rpc.api.serialize.ParameterSerializeUtil;
import io.iec.edp.caf.rpc.api.serialize.ReturnValueSerializeUtil;
import io.iec.edp.caf.rpc.api.serialize.RpcSerializeUtil;
import io.iec.edp.caf.rpc.api.service.RpcServiceApi;
import io.iec.edp.caf.rpc.api.support.Type;
import io.iec.edp.caf.rpc.provider.api.ServiceProvider;
import io.iec.edp.caf.sumgr.api.SUService;
import io.iec.edp.caf.sumgr.api.entity.GspAppServerInstance;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.Cookie;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.core.Response;

import org.apache.cxf.jaxrs.client.Client;
import org.apache.cxf.jaxrs.client.ClientConfiguration;
import org.apache.cxf.jaxrs.client.WebClient;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.util.Assert;

public class ServiceProviderImpl implements ServiceProvider {

	/**
	 * Receive timeout in milliseconds for remote calls: 1000 * 60 * 5 = 300000, which is five
	 * minutes.
	 */
	private final int DEFAULT_TIMEOUT = 1000 * 60 * 5;
	private static final String BASE_PATH = "/api/runtime/communication/v1.0/rpc/";

	/**
	 * Holds the current service unit. In-process calls switch it to the target unit and must
	 * restore the caller's unit afterwards.
	 */
	private ICAFContextService contextService;
	private SUService suService;

	/**
	 * Client events wrap every call here. Server events are fired only on the in-process paths,
	 * where this class also plays the server side.
	 */
	private RpcClientEventBroker clientEventBroker;
	private RpcServerEventBroker serverEventBroker;

	public ServiceProviderImpl(ICAFContextService context, SUService suService, RpcClientEventBroker rpcClientEventBroker, RpcServerEventBroker rpcServerEventBroker) {
		this.contextService = context;
		this.suService = suService;
		this.clientEventBroker = rpcClientEventBroker;
		this.serverEventBroker = rpcServerEventBroker;
	}

	/**
	 * invoke the local service
	 */
	@Override
	public Object invokeLocalService(String serviceId, String serviceUnitName, HashMap<String, Object> parameters, GspRpcServiceDefinition invokeInfo) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException {
		// Event context shared by the client and server pre-events. "local" = "1" marks an
		// in-process call.
		HashMap<String, String> dict = new HashMap<>();
		dict.put("local","1");
		String interfaceString = invokeInfo.getInterfaceClass();
		String interfaceImplement = invokeInfo.getImplementClass();
		dict.put("interfaceString", interfaceString);
		dict.put("serviceId", serviceId);
		// Scratch map passed to the client pre, post and exception events, so listeners can carry
		// state from one to the next.
		HashMap<String, Object> localDict = new HashMap<>();
		clientEventBroker.firePreRpcInvokeEvent(dict, parameters, localDict);
		Object result;
		HashMap<String, String> serverContextDict;
		// Captured before invokeServer switches the unit. invokeServer restores it only on
		// success, so the catch below needs this value.
		String clientSU = contextService.getCurrentSU();
		try
		{
			HashMap<String, Object> serverThread = invokeServer(serviceUnitName, dict, interfaceImplement, invokeInfo, serviceId, parameters);
			// The "context" entry is the server-side map holding only "local" = "1". It takes the
			// place of the header a remote server would return.
			result = serverThread.get("result");
			serverContextDict =(HashMap<String, String>) serverThread.get("context");
		}
		catch (Exception e)
		{
			// An exception inside invokeServer skips its own restore, which would leave the thread
			// in the callee's unit.
			contextService.setCurrentSU(clientSU);
			clientEventBroker.fireExceptionRpcInvokeEvent(dict, parameters, localDict, e);
			throw e;
		}
		clientEventBroker.firePostRpcInvokeEvent(serverContextDict, result, localDict);
		return result;
	}

	/**
	 * Plays the server side of an in-process call. The interface and implementation class names
	 * must be loadable by the thread's context class loader.
	 */
	private  HashMap<String,Object> invokeServer(String serviceUnitName, HashMap<String,String> dict,String interfaceImplement,GspRpcServiceDefinition invokeInfo,String serviceId,HashMap<String, Object> methodParameterDict) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		contextService.getSessionId();
		String clientSU = contextService.getCurrentSU();
		// From here until the restore at the end, any exception leaves the current unit switched.
		// invokeLocalService undoes that.
		contextService.setCurrentSU(serviceUnitName);
		HashMap<String, Object> localDict = new HashMap<>();
		serverEventBroker.firePreRpcInvokeEvent(dict, methodParameterDict, localDict);
		// A null map becomes empty, so the method is called with zero arguments. Arguments are
		// positional in the map's iteration order, so callers need an order that matches the
		// method signature, e.g. a LinkedHashMap filled in parameter order.
		methodParameterDict = methodParameterDict == null ? new LinkedHashMap<>() : methodParameterDict;
		Object[] paramValueArray = methodParameterDict.values().toArray();
		// forName with initialize=true runs static initializers of both classes before the
		// instance is looked up.
		Class<?> iType = Class.forName(invokeInfo.getInterfaceClass(), true, Thread.currentThread().getContextClassLoader());
		Class<?> type = Class.forName(interfaceImplement, true, Thread.currentThread().getContextClassLoader());
		Object result = null;
		// Both branches do the same lookup and call. Only the synchronous branch fires the server
		// exception event before rethrowing.
		if (invokeInfo.getAsync())
		{
			Object instance = RpcAppContextUtils.getTypeInstance(iType, type);
			String methodName = invokeInfo.getName();
			Method method = RpcAppContextUtils.getMethodByName(type, methodName);
			result = method.invoke(instance, paramValueArray);
		}
		else
		{
			try
			{
				Object instance = RpcAppContextUtils.getTypeInstance(iType, type);
				String methodName = invokeInfo.getName();
				Method method = RpcAppContextUtils.getMethodByName(type, methodName);
				result = method.invoke(instance, paramValueArray);
			}
			catch (Exception e)
			{
				serverEventBroker.fireExceptionRpcInvokeEvent(dict, methodParameterDict, localDict, e);
				throw e;
			}
		}
		// Restored before the post-event, so server post listeners already run in the caller's
		// unit.
		contextService.setCurrentSU(clientSU);
		// A fresh map rather than dict. Only "local" = "1" reaches the client post-event, and
		// listener changes to dict are not passed back.
		HashMap<String, String> contextDict = new HashMap<>();
		contextDict.put("local", "1");
		serverEventBroker.firePostRpcInvokeEvent(contextDict, result, localDict);
		HashMap<String, Object> resultHash = new HashMap<>();
		resultHash.put("result", result);
		resultHash.put("context",contextDict);
		return resultHash;
	}

	/**
	 * invoke the service in the remote service-unit
	 */
	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public Object remoteInvokeByServiceUnitName(Type type, String serviceId, String serviceUnitName, HashMap<String, Object> parameters, Cookie[] cks, GspRpcServiceDefinition invokeInfo) throws IOException, ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {

		// Only the first registered instance is used. An empty list fails here with
		// IndexOutOfBoundsException.
		List<GspAppServerInstance> appservers = suService.getGspAppServerInfoBySu(serviceUnitName);
		String remoteUrl = appservers.get(0).getAppUrl().length() == 0 ? "http://" + appservers.get(0).getIp() + ":" + appservers.get(0).getPort() : appservers.get(0).getAppUrl();
		int lastIndex = remoteUrl.lastIndexOf(":");
		String baseUrl = remoteUrl.substring(0, lastIndex);
		int port = Integer.parseInt(remoteUrl.substring(lastIndex + 1, remoteUrl.length()));

		URL url = new URL(String.format("%s:%d%s", baseUrl, port, BASE_PATH));
		RpcServiceApi service = RESTProxyClientFactory.build(RpcServiceApi.class, url);
		// Cookies, timeout and the response are all read or set through this client of the proxy.
		Client webClient = WebClient.client(service);

		// Every incoming servlet cookie is copied to the outgoing request as a JAX-RS cookie, name
		// and value only.
		if (cks != null && cks.length > 0) {
			for (Cookie c : cks) {
				webClient.cookie(new javax.ws.rs.core.Cookie(c.getName(), c.getValue()));
			}
		}

		ClientConfiguration config = WebClient.getConfig(webClient);
		config.getHttpConduit().getClient().setReceiveTimeout(DEFAULT_TIMEOUT);
		HashMap<String, String> gspContext = new HashMap<String, String>();
		String sessionId = "";
		if (cks != null && cks.length > 0) {
			// The first cookie named NSessionId, compared ignoring case, supplies ContextId.
			// Without one, ContextId stays "".
			List<Cookie> ck = Arrays.stream(cks).filter(c -> c.getName().equalsIgnoreCase("NSessionId")).collect(Collectors.toList());
			sessionId = ck != null && ck.size() > 0 ? ck.get(0).getValue() : sessionId;
		}
		gspContext.put("ContextId", sessionId);
		gspContext.put("ServiceUnitName", serviceUnitName);
		gspContext.put("gsp-rpc", "true");
		// Starts empty here, unlike invokeRemoteService, so only what pre-event listeners add
		// reaches the server.
		HashMap<String, String> eventContext = new HashMap<String, String>();
		LinkedHashMap<String, String> params;

		// create parameter serialize util object
		ParameterSerializeUtil paramSerializer = new ParameterSerializeUtil();
		// Without a definition, parameters are serialized with no declared parameter info (null).
		// Otherwise the definition's parameter list guides serialization.
		if (invokeInfo == null)
			params = paramSerializer.serializeParameter(parameters, null);
		else
			params = paramSerializer.serializeParameter(parameters, invokeInfo.getParameters());

		HashMap<String, Object> localDict = new HashMap<>();
		try {
			// The pre-event fires inside the try, so a listener failure also reaches the exception
			// event.
			clientEventBroker.firePreRpcInvokeEvent(eventContext,parameters,localDict);
			// Serialized only after the pre-event, so listener additions travel in the header.
			gspContext.put("gsp-rpc-client-eventcontext", JSONSerializer.serialize(eventContext));
			// Must be added before invoke so the header goes out with this request.
			WebClient.client(service).header("gsp-context", JSONSerializer.serialize(gspContext));
			String result = service.invoke(serviceId, "1.0", params);

			// The response is read from webClient after the call, to get the server's headers.
			Response response = webClient.getResponse();

			// Unless the server sends "gsp-rpc-server" = "j", the body is a JSON-encoded string
			// and is unwrapped once. For example, "\"abc\"" becomes abc before return-value
			// deserialization.
			if (!"j".equals(response.getHeaderString("gsp-rpc-server")))
				result = JSONSerializer.deserialize(result, String.class);

			String serverContextString = response.getHeaderString("gsp-rpc-server-eventcontext");
			// The server-side event context travels back as JSON in a header and becomes the map
			// for the client post-event.
			LinkedHashMap serverContextDict = JSONSerializer.deserialize(serverContextString, LinkedHashMap.class);

			clientEventBroker.firePostRpcInvokeEvent(serverContextDict,result,localDict);

			// create return value serialize util object

			ReturnValueSerializeUtil returnValueSerializer = new ReturnValueSerializeUtil();
			// The raw text is turned into an instance of type, guided by the definition's return
			// info when a definition is given.
			if (invokeInfo == null)
				return returnValueSerializer.deSerializeReturnValue(type, result, null);
			else
				return returnValueSerializer.deSerializeReturnValue(type, result, invokeInfo.getReturnInfo());
		} catch (Exception ex) {
			// Receives gspContext: ContextId, the flags and, if the pre-event finished, the
			// serialized event context.
			clientEventBroker.fireExceptionRpcInvokeEvent(gspContext,parameters,localDict,ex);
			// A 500 reply carries a JSON error body. Its lines are joined without separators,
			// parsed as WebApiException, and only its message is rethrown, with ex kept as the
			// cause. The entity must be an InputStream.
			if (ex instanceof InternalServerErrorException) {
				Object stream = ((InternalServerErrorException) ex).getResponse().getEntity();
				StringBuilder tStringBuffer = new StringBuilder();
				try (BufferedReader tBufferedReader = new BufferedReader(new InputStreamReader((InputStream) stream, StandardCharsets.UTF_8))) {
					String sTempOneLine;
					while ((sTempOneLine = tBufferedReader.readLine()) != null) {
						tStringBuffer.append(sTempOneLine);
					}
				}
				String errorInfo = tStringBuffer.toString();
				WebApiException webApiException = JSONSerializer.deserialize(errorInfo, WebApiException.class);
				throw new CAFRuntimeException("caf", "Communication", webApiException.getMessage(), ex, ExceptionLevel.Error, true);
			}
			// Any other failure is rethrown unchanged after the exception event.
			throw ex;
		}
	}

	/**
	 * invoke the service in the remote app address
	 */
	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public Object remoteInvokeByAddress(Class clazz, String serviceId, String address, HashMap<String, Object> parameters, Cookie[] cks, GspRpcServiceDefinition invokeInfo) throws IllegalAccessException, ClassNotFoundException, InstantiationException, IOException, NoSuchMethodException, InvocationTargetException {
		String remoteUrl = address;
		int lastIndex = remoteUrl.lastIndexOf(":");
		String baseUrl = remoteUrl.substring(0, lastIndex);
		int port = Integer.parseInt(remoteUrl.substring(lastIndex + 1, remoteUrl.length()));

		URL url = new URL(String.format("%s:%d%s", baseUrl, port, BASE_PATH));
		RpcServiceApi service = RESTProxyClientFactory.build(RpcServiceApi.class, url);
		Client webClient = WebClient.client(service);

		if (cks != null && cks.length > 0) {
			for (Cookie c : cks) {
				webClient.cookie(new javax.ws.rs.core.Cookie(c.getName(), c.getValue()));
			}
		}

		ClientConfiguration config = WebClient.getConfig(webClient);
		config.getHttpConduit().getClient().setReceiveTimeout(DEFAULT_TIMEOUT);
		// Unlike the unit-name variant, no ServiceUnitName is put into the header.
		HashMap<String, String> gspContext = new HashMap<String, String>();
		String sessionId = "";
		if (cks != null && cks.length > 0) {
			List<Cookie> ck = Arrays.stream(cks).filter(c -> c.getName().equalsIgnoreCase("NSessionId")).collect(Collectors.toList());
			sessionId = ck != null && ck.size() > 0 ? ck.get(0).getValue() : sessionId;
		}
		gspContext.put("ContextId", sessionId);
		gspContext.put("gsp-rpc", "true");
		HashMap<String, String> eventContext = new HashMap<String, String>();
		LinkedHashMap<String, String> params;

		// create parameter serialize util object
		ParameterSerializeUtil paramSerializer = new ParameterSerializeUtil();
		if (invokeInfo == null)
			params = paramSerializer.serializeParameter(parameters, null);
		else
			params = paramSerializer.serializeParameter(parameters, invokeInfo.getParameters());

		HashMap<String, Object> localDict = new HashMap<>();
		try {
			// As above, a pre-event failure is also reported to the exception event.
			clientEventBroker.firePreRpcInvokeEvent(eventContext,parameters,localDict);
			gspContext.put("gsp-rpc-client-eventcontext", JSONSerializer.serialize(eventContext));
			WebClient.client(service).header("gsp-context", JSONSerializer.serialize(gspContext));
			String result = service.invoke(serviceId, "1.0", params);

			Response response = webClient.getResponse();

			// Same unwrapping rule: any value of "gsp-rpc-server" other than "j" means one extra
			// JSON string layer.
			if (!"j".equals(response.getHeaderString("gsp-rpc-server")))
				result = JSONSerializer.deserialize(result, String.class);

			String serverContextString = response.getHeaderString("gsp-rpc-server-eventcontext");
			LinkedHashMap serverContextDict = JSONSerializer.deserialize(serverContextString, LinkedHashMap.class);

			clientEventBroker.firePostRpcInvokeEvent(serverContextDict,result,localDict);

			// create return value serialize util object

			ReturnValueSerializeUtil returnValueSerializer = new ReturnValueSerializeUtil();
			// The result is converted to clazz, not to a Type.
			if (invokeInfo == null)
				return returnValueSerializer.deSerializeReturnValue(clazz, result, null);
			else
				return returnValueSerializer.deSerializeReturnValue(clazz, result, invokeInfo.getReturnInfo());
		} catch (Exception ex) {
			// Server 500 bodies are mapped to CAFRuntimeException as in the unit-name variant.
			// Other exceptions pass through.
			clientEventBroker.fireExceptionRpcInvokeEvent(gspContext,parameters,localDict,ex);
			if (ex instanceof InternalServerErrorException) {
				Object stream = ((InternalServerErrorException) ex).getResponse().getEntity();
				StringBuilder tStringBuffer = new StringBuilder();
				try (BufferedReader tBufferedReader = new BufferedReader(new InputStreamReader((InputStream) stream, StandardCharsets.UTF_8))) {
					String sTempOneLine;
					while ((sTempOneLine = tBufferedReader.readLine()) != null) {
						tStringBuffer.append(sTempOneLine);
					}
				}
				String errorInfo = tStringBuffer.toString();
				WebApiException webApiException = JSONSerializer.deserialize(errorInfo, WebApiException.class);
				throw new CAFRuntimeException("caf", "Communication", webApiException.getMessage(), ex, ExceptionLevel.Error, true);
			}
			throw ex;
		}
	}

	/**
	 * In-process call described by a method definition. The interface name comes from the parent
	 * definition, and fireRpcInvocation does the work under the same unit switch-and-restore
	 * pattern.
	 */
	@Override
	public <T> T invokeLocalService(Class<T> clazz, String serviceId, String serviceUnitName, HashMap<String, Object> parameters, RpcServiceMethodDefinition rpcServiceMethodDefinition) throws IllegalAccessException, InvocationTargetException, ClassNotFoundException {
		String interfaceString = rpcServiceMethodDefinition.getParentDefinition().getClassName();
		HashMap<String, String> eventContext = new HashMap<>();
		eventContext.put("local", "1");
		eventContext.put("interfaceString", interfaceString);
		eventContext.put("serviceId", serviceId);
		HashMap<String, Object> localContext = new HashMap<>();
		clientEventBroker.firePreRpcInvokeEvent(eventContext, parameters, localContext);
		T result;
		HashMap<String, String> serverContextDict;
		// Kept so the catch can restore it, because fireRpcInvocation restores the unit only on
		// success.
		String clientSU = contextService.getCurrentSU();
		try
		{
			HashMap<String, Object> serverThread = fireRpcInvocation(clazz, serviceUnitName, eventContext, interfaceString, rpcServiceMethodDefinition, serviceId, parameters);
			// Unchecked cast. A wrong T surfaces only where the caller uses the value.
			result = (T)serverThread.get("result");
			serverContextDict =(HashMap<String, String>) serverThread.get("context");
		}
		catch (Exception e)
		{

			contextService.setCurrentSU(clientSU);
			clientEventBroker.fireExceptionRpcInvokeEvent(eventContext, parameters, localContext, e);
			throw e;
		}
		clientEventBroker.firePostRpcInvokeEvent(serverContextDict, result, localContext);
		return result;
	}

	/**
	 * Resolves the service as a Spring bean of the interface type, falling back to
	 * InternalSvrContainer when no bean is defined, then invokes the method by name.
	 */
	private <T> HashMap<String,Object> fireRpcInvocation(Class<T> clazz, String serviceUnitName, HashMap<String, String> eventContext, String interfaceString, RpcServiceMethodDefinition rpcServiceMethodDefinition, String serviceId, HashMap<String, Object> parameters) throws InvocationTargetException, IllegalAccessException {
		contextService.getSessionId();
		String clientSU = contextService.getCurrentSU();
		contextService.setCurrentSU(serviceUnitName);
		HashMap<String, Object> localDict = new HashMap<>();
		serverEventBroker.firePreRpcInvokeEvent(eventContext, parameters, localDict);
		// parameters must not be null: unlike invokeServer there is no empty-map fallback. Values
		// are passed in iteration order.
		Object[] paramValueArray = parameters.values().toArray();
		// The method name is the text after the last '.' of the definition id, e.g.
		// "a.b.IFoo.query" gives "query". An id with no dot is used whole.
		String methodName = rpcServiceMethodDefinition.getId().substring(rpcServiceMethodDefinition.getId().lastIndexOf('.') + 1);
		Object instance;
		Method method;
		try {
			Class iType = Class.forName(interfaceString, true, Thread.currentThread().getContextClassLoader());
			try {
				instance = SpringBeanUtils.getBean(iType);
			} catch (NoSuchBeanDefinitionException e) {
				instance = InternalSvrContainer.getService(iType);
			}
			method = RpcAppContextUtils.getMethodByName(iType, methodName);
			// A null method or instance also ends up as the error below.
			Assert.isTrue(method != null && instance != null);
		} catch (Exception e) {
			// Every lookup failure becomes ECP_CAF_EXCP_0150 with serviceId and no cause. No
			// server exception event is fired, and the unit stays switched until the caller
			// restores it.
			throw new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0150", new String[]{serviceId}, null, ExceptionLevel.Error, false);
		}
		T result;
		try {
			result = (T) method.invoke(instance, paramValueArray);
		} catch (Exception e) {
			// Only failures of the reflective call itself reach the server exception event.
			serverEventBroker.fireExceptionRpcInvokeEvent(eventContext, parameters, localDict, e);
			throw e;
		}
		// Restored before the post-event, as in invokeServer.
		contextService.setCurrentSU(clientSU);
		HashMap<String, String> contextDict = new HashMap<>();
		contextDict.put("local", "1");
		serverEventBroker.firePostRpcInvokeEvent(contextDict, result, localDict);
		HashMap<String, Object> resultHash = new HashMap<>();
		resultHash.put("result", result);
		resultHash.put("context",contextDict);
		return resultHash;
	}

	@Override
	public <T> T invokeRemoteService(Type<T> type, String serviceId, String serviceUnitName, String address, HashMap<String, Object> parameters, Cookie[] cks, RpcServiceMethodDefinition rpcServiceMethodDefinition) throws IOException, ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
		String remoteUrl = address;

		URL url = new URL(String.format("%s%s", remoteUrl, "/api/runtime/communication/v1.0/rpc/"));
		RpcServiceApi service = RESTProxyClientFactory.build(RpcServiceApi.class, url);
		Client webClient = WebClient.client(service);

		// Only null is checked. An empty array simply adds no cookies.
		if (cks != null) {
			for (Cookie c : cks) {
				webClient.cookie(new javax.ws.rs.core.Cookie(c.getName(), c.getValue()));
			}
		}

		ClientConfiguration config = WebClient.getConfig(webClient);
		config.getHttpConduit().getClient().setReceiveTimeout(DEFAULT_TIMEOUT);

		//get sessionId which from cookies
		String sessionId = "";
		if (cks != null && cks.length > 0) {
			List<Cookie> ck = Arrays.stream(cks).filter(c -> c.getName().equalsIgnoreCase("NSessionId")).collect(Collectors.toList());
			sessionId = ck != null && ck.size() > 0 ? ck.get(0).getValue() : sessionId;
		}

		//initial header
		HashMap<String, String> gspContext = new HashMap<String, String>();
		gspContext.put("ContextId", sessionId);
		gspContext.put("gsp-rpc", "true");
		gspContext.put("ServiceUnitName", serviceUnitName);
		HashMap<String, String> eventContext = new HashMap<String, String>();
		// "local" = "0" tells listeners the call leaves the process. interfaceString is null when
		// no definition is given.
		eventContext.put("local", "0");
		eventContext.put("interfaceString",rpcServiceMethodDefinition == null ? null : rpcServiceMethodDefinition.getParentDefinition().getClassName());
		eventContext.put("serviceId", serviceId);

		//serialize parameters
		LinkedHashMap<String, String> params = rpcServiceMethodDefinition == null ? RpcSerializeUtil.serializeParameter(parameters) : RpcSerializeUtil.serializeParameter(parameters, rpcServiceMethodDefinition.getParameters());

		HashMap<String, Object> localDict = new HashMap<>();
		// Fired before the try, so a pre-event failure propagates without firing the client
		// exception event.
		clientEventBroker.firePreRpcInvokeEvent(eventContext, parameters, localDict);

		try {
			gspContext.put("gsp-rpc-client-eventcontext", JSONSerializer.serialize(eventContext));
			WebClient.client(service).header("gsp-context", JSONSerializer.serialize(gspContext));
			String result = service.invoke(serviceId, "1.0", params);

			Response response = webClient.getResponse();
			// Same one-layer JSON string unwrapping unless "gsp-rpc-server" is "j".
			if (!"j".equals(response.getHeaderString("gsp-rpc-server")))
				result = JSONSerializer.deserialize(result, String.class);
			String serverContextString = response.getHeaderString("gsp-rpc-server-eventcontext");
			LinkedHashMap serverContextDict = JSONSerializer.deserialize(serverContextString, LinkedHashMap.class);
			clientEventBroker.firePostRpcInvokeEvent(serverContextDict, result, localDict);

			// create return value serialize util object
			return rpcServiceMethodDefinition == null ? RpcSerializeUtil.deSerializeReturnValue(type, result) : RpcSerializeUtil.deSerializeReturnValue(type, result, rpcServiceMethodDefinition.getReturnInfo());
		} catch (Exception ex) {
			// A 500 body is reduced to its message as in the other remote calls. Everything else
			// is rethrown unchanged.
			clientEventBroker.fireExceptionRpcInvokeEvent(gspContext, parameters, localDict, ex);
			if (ex instanceof InternalServerErrorException) {
				Object stream = ((InternalServerErrorException) ex).getResponse().getEntity();
				StringBuilder tStringBuffer = new StringBuilder();
				try (BufferedReader tBufferedReader = new BufferedReader(new InputStreamReader((InputStream) stream, StandardCharsets.UTF_8))) {
					String sTempOneLine;
					while ((sTempOneLine = tBufferedReader.readLine()) != null) {
						tStringBuffer.append(sTempOneLine);
					}
				}
				String errorInfo = tStringBuffer.toString();
				WebApiException webApiException = JSONSerializer.deserialize(errorInfo, WebApiException.class);
				throw new CAFRuntimeException("caf", "Communication", webApiException.getMessage(), ex, ExceptionLevel.Error, true);
			}
			throw ex;
		}
	}
}
