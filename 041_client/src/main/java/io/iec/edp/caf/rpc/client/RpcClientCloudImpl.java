/*
 * Routes a service call either to a service unit enabled in this process or to an address
 * discovered for a remote unit. It then converts the result to the requested type by serializing
 * it and deserializing it against the method's return definition. Every public overload,
 * deprecated or not, ends in invoke(Type, ...). Cookies from the current HTTP request, or one
 * built from the context session id, go along on remote calls. Any Exception raised inside is
 * rethrown as CAFRuntimeException ECP_CAF_EXCP_0144, with the original as its cause.
 */
package io.iec.edp.caf.rpc.client;

import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;
import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.rpc.api.entity.RpcReturnValueDefinition;
import io.iec.edp.caf.rpc.api.entity.RpcServiceMethodDefinition;
import io.iec.edp.caf.rpc.api.serialize.RpcSerializeUtil;
import io.iec.edp.caf.rpc.api.service.InternalSvrManagement;
import io.iec.edp.caf.rpc.api.service.RpcClient;
import io.iec.edp.caf.rpc.api.support.Type;
import io.iec.edp.caf.rpc.client.discover.RpcAddressDiscover;
import io.iec.edp.caf.rpc.provider.api.ServiceProvider;
import io.iec.edp.caf.sumgr.api.IServiceUnitAware;

import java.io.UnsupportedEncodingException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StringUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class RpcClientCloudImpl implements RpcClient {
    private IServiceUnitAware serviceUnitAware;

    private ICAFContextService contextService;
    private InternalSvrManagement management;
    private ServiceProvider serviceProvider;
    private RpcAddressDiscover rpcAddressDiscover;

    public RpcClientCloudImpl(ICAFContextService contextService,
                              InternalSvrManagement internalSvrManagement,
                              ServiceProvider serviceProvider,
                              RpcAddressDiscover rpcAddressDiscover,
                              IServiceUnitAware serviceUnitAware) {
        this.contextService = contextService;
        this.management = internalSvrManagement;
        this.serviceProvider = serviceProvider;
        this.rpcAddressDiscover = rpcAddressDiscover;
        this.serviceUnitAware = serviceUnitAware;
    }

    @Deprecated
    public <T> T invokeService(Class<T> clazz, String serviceId, String serviceUnitName, HashMap<String, Object> parameters, HashMap<String, String> context) {
        // Copying a HashMap keeps its iteration order, which need not match the order in which the
        // caller added the entries.
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>(parameters);
        // An empty type-argument array makes the class count as non-generic, so the result is
        // deserialized to the plain class.
        return invoke(new Type<T>(clazz, new java.lang.reflect.Type[0]), serviceId, serviceUnitName, linkedHashMap, context);
    }

    public <T> T invoke(Class<T> clazz, String serviceId, String serviceUnitName, LinkedHashMap<String, Object> parameters, HashMap<String, String> context) {
        return invokeService(clazz, serviceId, serviceUnitName, parameters, context);
    }

    @Override
    public <T> T invoke(Type<T> t, String serviceId, String serviceUnitName, LinkedHashMap<String, Object> parameters, HashMap<String, String> context) {
        try {
            // Cookies are built before the branch even though only the remote path uses them, so a
            // failure here stops local calls too.
            Cookie[] cks = getCookies();

            // The lookup ignores case and may give null. The remote path accepts null, but the
            // local path rejects it below.
            RpcServiceMethodDefinition serviceMethodDefinition = management.getRpcMethodDefinition(serviceId);

            T result;
            // The unit name is compared with the enabled units ignoring case, so "Bf" is local
            // when "bf" is enabled.
            if (isLocalInvoke(serviceUnitName)) {
                if (serviceMethodDefinition == null) {
                    // Thrown inside the try block, so the caller receives it as the cause of a
                    // 0144 exception, not directly.
                    throw new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0149", new String[]{serviceId, serviceUnitName}, null, ExceptionLevel.Error, false);
                }
                // The local provider gets only the raw type; generic arguments in t are not passed
                // on.
                result = serviceProvider.invokeLocalService(t.getRawType(),serviceId, serviceUnitName, parameters, serviceMethodDefinition);
            } else {
                String address = rpcAddressDiscover.getAddress(serviceUnitName);
                // The remote provider receives the full Type, the discovered address and the
                // cookies.
                result = serviceProvider.invokeRemoteService(t, serviceId, serviceUnitName, address, parameters, cks, serviceMethodDefinition);
            }

            // With no method definition, the conversion below runs without return metadata.
            RpcReturnValueDefinition returnValueDefinition = (serviceMethodDefinition == null ? null : serviceMethodDefinition.getReturnInfo());

            // The round trip turns whatever object the provider returned into an instance of t
            // using the return definition, instead of casting it.
            return RpcSerializeUtil.deSerializeReturnValue(t, RpcSerializeUtil.serializeReturnValue(result, returnValueDefinition), returnValueDefinition);
        } catch (Exception e) {
            // CAFRuntimeException thrown above is caught here as well, so callers see 0144
            // wrapping the real error.
            throw new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0144", new String[0], e, ExceptionLevel.Error, false);
        }
    }

    private boolean isLocalInvoke(String serviceUnitName) {
        return serviceUnitAware.getEnabledServiceUnits().stream().anyMatch(d -> d.equalsIgnoreCase(serviceUnitName));
    }

    public String invoke(String serviceId, String serviceUnitName, LinkedHashMap<String, Object> parameters, HashMap<String, String> context) {
        // Plain string result: String.class becomes a Type with no arguments on the way to
        // invoke(Type, ...).
        return invoke(String.class, serviceId, serviceUnitName, parameters, context);
    }

    @Deprecated
    public String invokeService(String serviceId, String serviceUnitName, HashMap<String, Object> parameters, HashMap<String, String> context) {
        return invokeService(String.class, serviceId, serviceUnitName, parameters, context);
    }

    @Deprecated
    public String InvokeService(String serviceId, String serviceUnitName, HashMap<String, Object> parameters, HashMap<String, String> context) {
        return invokeService(serviceId, serviceUnitName, parameters, context);
    }

    private Cookie[] getCookies() throws UnsupportedEncodingException {
        // The holder returns attributes bound to the current thread and gives null on threads that
        // are not serving a web request.
        ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        Cookie[] cks;
        if (servletRequestAttributes != null) {
            HttpServletRequest request = servletRequestAttributes.getRequest();
            // The servlet API returns null when the request carries no cookies, so null can be
            // passed on.
            cks = request.getCookies();
        } else {
            cks = new Cookie[1];
            // Outside a request, a single caf_web_session cookie carries the Base64 of the
            // context's session id.
            cks[0] = new Cookie("caf_web_session", base64Encode(contextService.getSessionId()));
        }
        return cks;
    }

    private String base64Encode(String value) throws UnsupportedEncodingException {
        // A null or empty session id gives an empty cookie value instead of an encoding.
        if (StringUtils.isEmpty(value)) {
            return "";
        }
        // Standard Base64 of the UTF-8 bytes; for example "abc" becomes "YWJj". The output is
        // ASCII, so decoding it with the default charset is exact.
        byte[] encodedCookieBytes = Base64.getEncoder().encode(value.getBytes("UTF-8"));
        return new String(encodedCookieBytes);
    }
}
