/*
 * Converts RPC parameters between objects and strings in both directions. serializeParameter
 * encodes each named argument as JSON, or with a custom serializer named by a matching
 * GspServiceParamInfo. deSerializeParameter builds the argument array for a method found by name.
 * It takes each parameter's name and mode from @RpcParam on the interface parameter, else from a
 * GspParamSerializeType on the implementation method, else uses JSON. Custom serializers are
 * cached per instance by class name for both directions.
 */
package io.iec.edp.caf.rpc.api.serialize;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.iec.edp.caf.common.JSONSerializer;
import io.iec.edp.caf.commons.exception.CAFRuntimeException;
import io.iec.edp.caf.commons.exception.ExceptionLevel;
import io.iec.edp.caf.rpc.api.RpcAppContextUtils;
import io.iec.edp.caf.rpc.api.annotation.GspParamSerializeType;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;
import io.iec.edp.caf.rpc.api.common.GspSerializeType;
import io.iec.edp.caf.rpc.api.entity.GspRpcServiceDefinition;
import io.iec.edp.caf.rpc.api.entity.GspServiceParamInfo;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.DefaultParameterNameDiscoverer;

public class ParameterSerializeUtil {
  private static final Logger log = LoggerFactory.getLogger(ParameterSerializeUtil.class);
  /**
   * Lazily created on the first Custom lookup, so it is null until then.
   */
  private ConcurrentHashMap<String, RpcCustomSerializer> customSerializersMap;

  /**
   * A null paramDict gives an empty map; otherwise each key of paramDict gets one encoded entry.
   */
  public LinkedHashMap<String, String> serializeParameter(HashMap<String, Object> paramDict , List<GspServiceParamInfo> paramConfiguration) throws IllegalAccessException, InstantiationException, ClassNotFoundException {

    LinkedHashMap<String, String> stringDict = new LinkedHashMap<>();
    if (paramDict == null)
      return stringDict;

    for (String key : paramDict.keySet()) {
      GspSerializeType serializeType = GspSerializeType.Json;
      String customAssembly = "";

      // Without configuration every key uses JSON; with configuration but no entry named by the
      // key, a fresh GspServiceParamInfo's defaults decide the mode.
      if (paramConfiguration != null && paramConfiguration.size() > 0) {
        GspServiceParamInfo paramInfo = new GspServiceParamInfo();
        // Names compare with equals, so matching is case-sensitive and the first matching entry
        // wins.
        if (paramConfiguration.stream().anyMatch(para -> para.getName().equals(key))) {
          paramInfo = paramConfiguration.stream().filter(para -> para.getName().equals(key)).findFirst().get();
        }
        serializeType = paramInfo.getSerializeType();
        customAssembly = paramInfo.getCustomClass();
      }

      Object value = paramDict.get(key);
      String valueStr;
      switch (serializeType) {


        case Json:
          valueStr = JSONSerializer.serialize(value);
          break;

        case Custom:
          valueStr = getCustomSerializeClass(customAssembly).serialize(value);
          break;
        default:
          // Modes other than Json and Custom are rejected, with the mode name as the message
          // argument.
          throw new CAFRuntimeException("caf",
              "exception.properties",
              "ECP_CAF_EXCP_0146",
              new String[]{serializeType.toString()},
              null,
              ExceptionLevel.Error,
              false);
      }
      stringDict.put(key, valueStr);
    }
    return stringDict;
  }

  /**
   * Loads the class through the context class loader, creates it with its no-argument constructor,
   * and reuses that instance for the same name afterwards.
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

  /**
   * Used only to turn reflected generic types into Jackson JavaType instances.
   */
  private static ObjectMapper objectMapper = new ObjectMapper();

  public Object[] deSerializeParameter(Class iType, Class type, Map<String, String> paramDict, String methodName
          , GspRpcServiceDefinition invokeInfo
  ) throws IllegalAccessException, InstantiationException, ClassNotFoundException {

    // Both lookups match by name only and parameters pair by index, so the interface and
    // implementation methods must share parameter count and order.
    Method methodInfo = RpcAppContextUtils.getMethodByName(type, methodName);
    Method iMethodInfo = RpcAppContextUtils.getMethodByName(iType, methodName);
    Parameter[] parameterInfos = methodInfo.getParameters();
    Parameter[] iParameterInfos = iMethodInfo.getParameters();
    Object[] paramArray = new Object[parameterInfos.length];

    DefaultParameterNameDiscoverer discover = new DefaultParameterNameDiscoverer();
    // May be null; names then come from reflection, which are synthetic like arg0 without compiled
    // parameter metadata.
    String[] paramsTruthNames = discover.getParameterNames(methodInfo);
    GspParamSerializeType[] annotations = methodInfo.getDeclaredAnnotationsByType(GspParamSerializeType.class);


    for (int i = 0; i < parameterInfos.length; i++) {
      Parameter parameter = parameterInfos[i];
      Parameter iParameter = iParameterInfos[i];
      RpcParam rpcParam = iParameter.getDeclaredAnnotation(RpcParam.class);
      // For example, a parameter annotated with paramName userId is read from the userId entry
      // whatever its declared name.
      String paramName = rpcParam == null
          ? (paramsTruthNames != null ? paramsTruthNames[i] : parameter.getName())
          : rpcParam.paramName();
      // A missing entry yields null, which is passed to the deserializer as is.
      String paramValue = paramDict.get(paramName);
      Type paramType = parameter.getParameterizedType();
      // Keeps generic arguments, so List<String> stays List<String> rather than a raw List.
      JavaType javaType = objectMapper.constructType(paramType);
      GspSerializeType serializeType;
      String customClass;
      if (rpcParam != null) {
        serializeType = rpcParam.paramSerializeType();
        customClass = rpcParam.customSerializeTypeRef();
      } else {
        final GspParamSerializeType gspParamSerializeType = getParamAnnotation(paramName, annotations);
        if (gspParamSerializeType == null) {
          serializeType = GspSerializeType.Json;
          customClass = "";
        } else {
          serializeType = gspParamSerializeType.paramSerializeType();
          customClass = gspParamSerializeType.customSerializeTypeRef();
        }
        // Logged for each parameter without @RpcParam.
        log.warn("未找到RpcParam注解 请尽快添加。Rpc接口类: " + iType.getName());
      }
      Object value;

      switch (serializeType) {

        case Json:
          value = JSONSerializer.deserialize(paramValue, javaType);
          break;

        case Custom:
          // unwrap generic and array types down to a raw class for the custom serializer
          Type tempType = paramType;
          // For example, List<String>[] reduces to its component List<String>, then to List.class;
          // type variables and wildcards reach the throw.
          while (!(tempType instanceof Class)) {
            if (tempType instanceof ParameterizedType) {
              tempType = ((ParameterizedType) tempType).getRawType();
            } else if (tempType instanceof GenericArrayType) {
              tempType = ((GenericArrayType) tempType).getGenericComponentType();
            } else {
              throw new RuntimeException("unsupport Type: " + tempType.getTypeName());
            }
          }

          Class clazz = (Class) tempType;
          value = getCustomSerializeClass(customClass).deserialize(paramValue, clazz);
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
      // Slot i lines up with parameter i of the implementation method.
      paramArray[i] = value;
    }
    return paramArray;
  }

  /**
   * Exact, case-sensitive match on paramName; the first hit wins, and the result is null when none
   * matches.
   */
  private GspParamSerializeType getParamAnnotation(String name, GspParamSerializeType[] annotations) {
    for (GspParamSerializeType annotation : annotations) {
      if (name.equals(annotation.paramName()))
        return annotation;
    }
    return null;
  }

  /**
   * Case-insensitive membership test; an empty array gives false.
   */
  private static boolean hasElement(String[] args, String ele) {
    boolean check = false;
    for (String a : args) {
      if (a.equalsIgnoreCase(ele)) {
        check = true;
        break;
      }
    }
    return check;
  }
}
