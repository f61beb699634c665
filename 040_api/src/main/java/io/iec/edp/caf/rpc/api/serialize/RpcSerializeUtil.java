/*
 * A static facade over one shared ParameterSerializeUtil and one shared ReturnValueSerializeUtil.
 * Each call goes to one of these two helpers. For return values, it first converts an
 * RpcReturnValueDefinition into the GspServiceReturnInfo that the helper expects. The overloads
 * without a definition or parameter infos pass null for them.
 */
package io.iec.edp.caf.rpc.api.serialize;

import io.iec.edp.caf.rpc.api.entity.GspServiceParamInfo;
import io.iec.edp.caf.rpc.api.entity.GspServiceReturnInfo;
import io.iec.edp.caf.rpc.api.entity.RpcReturnValueDefinition;
import io.iec.edp.caf.rpc.api.support.Type;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * (De)serialization for calls described by RpcServiceMethodDefinition: the same rules as
 * ParameterSerializeUtil and ReturnValueSerializeUtil, with the serializer named by
 * RpcReturnValueDefinition.
 */
public class RpcSerializeUtil {
    private static final ParameterSerializeUtil parameterSerializeUtil = new ParameterSerializeUtil();
    private static final ReturnValueSerializeUtil returnValueSerializeUtil = new ReturnValueSerializeUtil();

    public static LinkedHashMap<String, String> serializeParameter(HashMap<String, Object> parameters) throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        // Passing null paramInfos leaves the choice of serialization to ParameterSerializeUtil for
        // every parameter.
        return serializeParameter(parameters, null);
    }

    public static LinkedHashMap<String, String> serializeParameter(HashMap<String, Object> parameters, List<GspServiceParamInfo> paramInfos) throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        return parameterSerializeUtil.serializeParameter(parameters, paramInfos);
    }

    public static String serializeReturnValue(Object returnValue, RpcReturnValueDefinition definition) throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        return returnValueSerializeUtil.serializeReturnValue(returnValue, toReturnInfo(definition));
    }

    public static <T> T deSerializeReturnValue(Type<T> type, String returnValue) throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        // A null definition also makes toReturnInfo return null, so no serializer settings reach
        // the helper.
        return deSerializeReturnValue(type, returnValue, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> T deSerializeReturnValue(Type<T> type, String returnValue, RpcReturnValueDefinition definition) throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        // The cast is unchecked because of erasure. A value of the wrong type fails only where the
        // caller uses it as T, not here.
        return (T) returnValueSerializeUtil.deSerializeReturnValue(type, returnValue, toReturnInfo(definition));
    }

    /**
     * Copies the two settings across and maps serializer onto customClass. For example, a
     * definition with serializeType S and serializer C becomes a return info with serializeType S
     * and customClass C. A null definition gives null.
     */
    private static GspServiceReturnInfo toReturnInfo(RpcReturnValueDefinition definition) {
        if (definition == null)
            return null;
        GspServiceReturnInfo returnInfo = new GspServiceReturnInfo();
        returnInfo.setSerializeType(definition.getSerializeType());
        returnInfo.setCustomClass(definition.getSerializer());
        return returnInfo;
    }
}
