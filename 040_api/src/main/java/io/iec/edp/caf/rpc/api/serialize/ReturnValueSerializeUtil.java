/*
 * Encodes a single RPC return value to a string and decodes it back, using JSON unless a
 * GspServiceReturnInfo selects a custom serializer class. Custom serializers are loaded by class
 * name through the context class loader and cached per instance. Decoding takes a Type wrapper, so
 * JSON can use the full generic type while a custom serializer receives only the raw class.
 */
package io.iec.edp.caf.rpc.api.serialize;

import io.iec.edp.caf.common.JSONSerializer;
import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;
import io.iec.edp.caf.rpc.api.common.GspSerializeType;
import io.iec.edp.caf.rpc.api.entity.GspServiceReturnInfo;
import io.iec.edp.caf.rpc.api.support.Type;

import java.util.concurrent.ConcurrentHashMap;

public class ReturnValueSerializeUtil {
  /**
   * Lazily created cache of custom serializer instances by class name; it is null until the first
   * Custom lookup.
   */
  private ConcurrentHashMap<String, RpcCustomSerializer> customSerializersMap;

  /**
   * A null returnValueInfo means JSON with no custom class.
   */
  public String serializeReturnValue(Object returnValue, GspServiceReturnInfo returnValueInfo) throws IllegalAccessException, InstantiationException, ClassNotFoundException {
    GspSerializeType serializeType = GspSerializeType.Json;
    String customAssembly = "";
    if (returnValueInfo != null) {
      serializeType = returnValueInfo.getSerializeType();
      customAssembly = returnValueInfo.getCustomClass();
    }
    String returnStr = "";
    switch (serializeType) {


      case Json:
        returnStr = JSONSerializer.serialize(returnValue);
        break;

      case Custom:
        returnStr = getCustomSerializeClass(customAssembly).serialize(returnValue);
        break;
      default:
        throw new CAFRuntimeException("caf",
                "exception.properties",
                "ECP_CAF_EXCP_0146",
                new String[]{serializeType.toString()},
                null,
                ExceptionLevel.Error,
                false);
    }
    return returnStr;
  }

  /**
   * Same load-once-then-reuse scheme as the parameter utility: the named class needs a no-argument
   * constructor and must implement RpcCustomSerializer.
   */
  private RpcCustomSerializer getCustomSerializeClass(String implementClass) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
    if (customSerializersMap == null) {
      customSerializersMap = new ConcurrentHashMap<String, RpcCustomSerializer>();
    }
    RpcCustomSerializer rpcCustomSerializer = customSerializersMap.get(implementClass);
    if (rpcCustomSerializer == null) {
      rpcCustomSerializer = (RpcCustomSerializer) Class.forName(implementClass, true, Thread.currentThread().getContextClassLoader()).newInstance();
      customSerializersMap.put(implementClass, rpcCustomSerializer);
    }
    return rpcCustomSerializer;
  }

  public Object deSerializeReturnValue(Class clazz, String returnStr, GspServiceReturnInfo returnValueInfo) throws IllegalAccessException, InstantiationException, ClassNotFoundException {
    // Wraps a plain Class in the Type helper so both overloads share one decoding path.
    return deSerializeReturnValue(new Type(clazz),returnStr,returnValueInfo);
  }

  public Object deSerializeReturnValue(Type type, String returnStr, GspServiceReturnInfo returnValueInfo) throws IllegalAccessException, InstantiationException, ClassNotFoundException {
   GspSerializeType serializeType = GspSerializeType.Json;
    String customAssembly = "";
    if (returnValueInfo != null) {
      serializeType = returnValueInfo.getSerializeType();
      customAssembly = returnValueInfo.getCustomClass();
    }
    Object returnValue;
    switch (serializeType) {

      case Json:
        // JSON decoding uses the full Java type, keeping for example the element type of a
        // List<String> return.
        returnValue = JSONSerializer.deserialize(returnStr, type.getJavaType());
        break;

      case Custom:
        // A custom serializer sees only the raw class, so any generic arguments are dropped.
        returnValue = getCustomSerializeClass(customAssembly).deserialize(returnStr, type.getRawType());
        break;
      default:
        throw new CAFRuntimeException("caf",
                "exception.properties",
                "ECP_CAF_EXCP_0146",
                new String[]{serializeType.toString()},
                null);
    }
    return returnValue;
  }
}
