/*
 * Turns calls on a dynamic proxy into RPC calls. invoke handles Object methods locally and takes
 * the service id from the method's RpcServiceMethod annotation or from its declaring class and
 * name. It collects the arguments into a map keyed by each parameter's RpcParam name, then passes
 * the map and the method's generic return type to the RpcClient given at construction. The call
 * uses the fixed service unit name from construction and a null context.
 */
package io.iec.edp.caf.rpc.client;

import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;
import io.iec.edp.caf.rpc.api.annotation.RpcServiceMethod;
import io.iec.edp.caf.rpc.api.service.RpcClient;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DynamicInvocationHandler implements InvocationHandler {

    private static final Logger log = LoggerFactory.getLogger(DynamicInvocationHandler.class);
    private RpcClient rpcClient;

    private String serviceUnitName;

    public DynamicInvocationHandler(RpcClient rpcClient, String serviceUnitName) {
        this.rpcClient = rpcClient;
        this.serviceUnitName = serviceUnitName;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        // Methods declared on Object, such as toString or hashCode, are not sent over RPC. equals
        // and hashCode use proxy identity; for others a warning is logged and null is returned.
        if (method.getDeclaringClass() == Object.class) {
            if ("equals".equals(method.getName())) {
                // Only the very same proxy instance is equal to itself; another proxy built on the
                // same handler compares unequal.
                return proxy == args[0];
            }
            if ("hashCode".equals(method.getName())) {
                return System.identityHashCode(proxy);
            }
            log.warn("not support this method : {}", method.getName());
            return null;
        }

        RpcServiceMethod rpcServiceMethod = method.getDeclaredAnnotation(RpcServiceMethod.class);
        // Example: with no annotation, or an annotation whose serviceId is empty, method foo on
        // interface a.b.Svc gets the id "a.b.Svc.foo".
        String serviceId = (rpcServiceMethod != null && !"".equals(rpcServiceMethod.serviceId())) ? rpcServiceMethod.serviceId() : method.getDeclaringClass().getName() + "." + method.getName();
        // The map keeps parameter declaration order. Two parameters with the same paramName share
        // one entry: it stays in the first one's position and holds the later argument.
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();

        Parameter[] parameters = method.getParameters();
        for (int i = 0; i < parameters.length; i++) {
            RpcParam rpcParam = parameters[i].getDeclaredAnnotation(RpcParam.class);
            if (rpcParam == null) {
                // A parameter without RpcParam stops the call before the client is reached; the
                // computed service id is passed in as the message argument.
                throw new CAFRuntimeException("caf", "exception.properties", "ECP_CAF_EXCP_0152", new String[]{serviceId}, null, ExceptionLevel.Error, false);
            }
            String name = rpcParam.paramName();
            paramMap.put(name, args[i]);
        }


        Type returnValueType = method.getGenericReturnType();
        // The full generic return type, not just the raw class, is converted and handed to the
        // client, so the client can rebuild parameterised results.
        return rpcClient.invoke(io.iec.edp.caf.rpc.api.support.Type.fromReflect(returnValueType), serviceId, serviceUnitName, paramMap, null);
    }
}
