/*
 * Routes a service call to a local or a remote service unit, using SUService to decide and
 * GspRpcServiceDefinition metadata found through management.get. The remote path passes only the
 * unit name, the cookies and the definition to remoteInvokeByServiceUnitName. The local path
 * requires a definition. Both results go through a ReturnValueSerializeUtil round trip to reach
 * type T. The deprecated invokeService overloads declare checked exceptions, and invoke(Class,
 * ...) wraps anything they throw into ECP_CAF_EXCP_0144.
 */
package io.iec.edp.caf.rpc.client;

import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;
import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.rpc.api.entity.GspRpcServiceDefinition;
import io.iec.edp.caf.rpc.api.entity.GspServiceReturnInfo;
import io.iec.edp.caf.rpc.api.serialize.ReturnValueSerializeUtil;
import io.iec.edp.caf.rpc.api.service.InternalSvrManagement;
import io.iec.edp.caf.rpc.api.service.RpcClient;
import io.iec.edp.caf.rpc.api.support.Type;
import io.iec.edp.caf.rpc.provider.api.ServiceProvider;
import io.iec.edp.caf.sumgr.api.SUService;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StringUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class RpcClientImpl implements RpcClient {
    private SUService suService;
    private ICAFContextService contextService;
    private InternalSvrManagement management;
    private ServiceProvider serviceProvider;

    public RpcClientImpl(ICAFContextService contextService,
                         SUService suService,
                         InternalSvrManagement internalSvrManagement,
                         ServiceProvider serviceProvider) {
        this.contextService = contextService;
        this.management = internalSvrManagement;
        this.suService = suService;
        this.serviceProvider = serviceProvider;
    }

    @Deprecated
    public <T> T invokeService(Class<T> clazz, String serviceId, String serviceUnitName, HashMap<String, Object> parameters, HashMap<String, String> context) throws MalformedURLException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException {
        // Entry order follows the HashMap's iteration order; the empty type-argument array treats
        // clazz as non-generic.
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>(parameters);
        return invoke(new Type<T>(clazz, new java.lang.reflect.Type[0]), serviceId, serviceUnitName, linkedHashMap, context);
    }

    public <T> T invoke(Class<T> clazz, String serviceId, String serviceUnitName, LinkedHashMap<String, Object> parameters, HashMap<String, String> context) {
        try {
            // invoke(Type, ...) already wraps its failures in a 0144 exception, and this catch
            // wraps that again, so the original error sits two cause levels down.
            return invokeService(clazz, serviceId, serviceUnitName, parameters, context);
        } catch (Exception e) {
            throw new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0144", new String[0], e, ExceptionLevel.Error, false);
        }
    }

    @Override
    public <T> T invoke(Type<T> t, String serviceId, String serviceUnitName, LinkedHashMap<String, Object> parameters, HashMap<String, String> context) {
        try {
            // Built for every call, although the local branch does not use the cookies.
            Cookie[] cks = getCookies();

            // The lookup reads the deprecated list and ignores case; it gives null when that list
            // is null or empty or nothing matches.
            GspRpcServiceDefinition srvInstance = management.get(serviceId);

            Object result;
            // A remote call goes ahead even when no definition was found; srvInstance is then
            // null.
            if (suService.isLocalInvoke(serviceUnitName) == false) {
                result = serviceProvider.remoteInvokeByServiceUnitName(t, serviceId, serviceUnitName, parameters, cks, srvInstance);
            } else {
                if (srvInstance == null) {
                    // This error is caught by the enclosing catch and reaches the caller as the
                    // cause of a 0144 exception.
                    throw new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0149", new String[]{serviceId, serviceUnitName}, null, ExceptionLevel.Error, false);
                }
                // Unlike the remote call, the local provider receives no type information, so the
                // result stays an Object until conversion.
                result = serviceProvider.invokeLocalService(serviceId, serviceUnitName, parameters, srvInstance);
            }

            // A fresh util instance is created for each call.
            ReturnValueSerializeUtil returnValueSerializeUtil = new ReturnValueSerializeUtil();
            // Null return info is passed on when no definition was found.
            GspServiceReturnInfo returnInfo = (srvInstance == null ? null : srvInstance.getReturnInfo());

            // The cast to T is unchecked and erased at runtime; the actual conversion comes from
            // deserializing against t.
            return (T) returnValueSerializeUtil.deSerializeReturnValue(t, returnValueSerializeUtil.serializeReturnValue(result, returnInfo), returnInfo);
        } catch (Exception e) {
            // Exceptions from cookie building, lookup, invocation or conversion all reach callers
            // as 0144 with the original as cause.
            throw new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0144", new String[0], e, ExceptionLevel.Error, false);
        }
    }

    public String invoke(String serviceId, String serviceUnitName, LinkedHashMap<String, Object> parameters, HashMap<String, String> context) {
        // Plain string result: delegates with String.class and so passes through the double
        // wrapping of invoke(Class, ...).
        return invoke(String.class, serviceId, serviceUnitName, parameters, context);
    }

    @Deprecated
    public String invokeService(String serviceId, String serviceUnitName, HashMap<String, Object> parameters, HashMap<String, String> context) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException, MalformedURLException {
        return invokeService(String.class, serviceId, serviceUnitName, parameters, context);
    }

    @Deprecated
    public String InvokeService(String serviceId, String serviceUnitName, HashMap<String, Object> parameters, HashMap<String, String> context) throws MalformedURLException, ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        return invokeService(serviceId, serviceUnitName, parameters, context);
    }

    private Cookie[] getCookies() throws UnsupportedEncodingException {
        // Null outside a thread serving a web request, which selects the session-cookie fallback.
        ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        Cookie[] cks;
        if (servletRequestAttributes != null) {
            HttpServletRequest request = servletRequestAttributes.getRequest();
            // Can be null when the incoming request carries no cookies.
            cks = request.getCookies();
        } else {
            cks = new Cookie[1];
            // The fallback cookie holds the Base64 of the session id from the context service.
            cks[0] = new Cookie("caf_web_session", base64Encode(contextService.getSessionId()));
        }
        return cks;
    }

    private String base64Encode(String value) throws UnsupportedEncodingException {
        if (StringUtils.isEmpty(value)) {
            // An empty or null session id gives an empty cookie value.
            return "";
        }
        // UTF-8 bytes encoded with the standard Base64 alphabet, for example "abc" to "YWJj".
        byte[] encodedCookieBytes = Base64.getEncoder().encode(value.getBytes("UTF-8"));
        return new String(encodedCookieBytes);
    }

}
