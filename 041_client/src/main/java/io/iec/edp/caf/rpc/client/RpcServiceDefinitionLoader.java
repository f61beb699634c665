/*
 * Spring runs afterSingletonsInstantiated once all singletons exist. The method first maps each
 * interface marked GspServiceBundle to one bean class that implements it. It then walks each
 * interface's public methods and builds two records per method. One is a flat
 * GspRpcServiceDefinition that carries the bundle's version, application and service unit. The
 * other is an RpcServiceMethodDefinition, grouped under one RpcServiceDefinition per interface.
 * Both lists are stored in InternalSvrLocalStorage.current.
 */
package io.iec.edp.caf.rpc.client;

import io.iec.edp.caf.rpc.api.annotation.GspParamSerializeType;
import io.iec.edp.caf.rpc.api.annotation.GspReturnSerializeType;
import io.iec.edp.caf.rpc.api.annotation.GspServiceBundle;
import io.iec.edp.caf.rpc.api.annotation.RpcParam;
import io.iec.edp.caf.rpc.api.annotation.RpcServiceMethod;
import io.iec.edp.caf.rpc.api.entity.GspRpcServiceDefinition;
import io.iec.edp.caf.rpc.api.entity.GspServiceParamInfo;
import io.iec.edp.caf.rpc.api.entity.GspServiceReturnInfo;
import io.iec.edp.caf.rpc.api.entity.RpcReturnValueDefinition;
import io.iec.edp.caf.rpc.api.entity.RpcServiceDefinition;
import io.iec.edp.caf.rpc.api.entity.RpcServiceMethodDefinition;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.util.ClassUtils;

/**
 * Fills InternalSvrLocalStorage once the beans are made: every bean that implements an interface
 * marked GspServiceBundle gives one definition per interface method.
 */
public class RpcServiceDefinitionLoader implements SmartInitializingSingleton {
    private final ListableBeanFactory beanFactory;

    public RpcServiceDefinitionLoader(ListableBeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    @Override
    public void afterSingletonsInstantiated() {
        Map<Class<?>, Class<?>> implementations = new LinkedHashMap<>();
        // Asks for singletons only (includeNonSingletons false) and does not allow eager
        // initialization, so the scan does not force lazy or factory beans to be created.
        for (String name : beanFactory.getBeanNamesForType(Object.class, false, false)) {
            Class<?> type = beanFactory.getType(name, false);
            // getType can return null when the type cannot be determined without initializing the
            // bean. Such beans are skipped.
            if (type == null)
                continue;
            // getUserClass removes a CGLIB proxy subclass, so the name recorded as the
            // implementation is the declared bean class.
            Class<?> userType = ClassUtils.getUserClass(type);
            // Includes interfaces inherited from superclasses and superinterfaces, not only those
            // declared directly.
            for (Class<?> iface : ClassUtils.getAllInterfacesForClassAsSet(userType)) {
                if (iface.isAnnotationPresent(GspServiceBundle.class))
                    implementations.putIfAbsent(iface, userType);
            }
        }

        List<GspRpcServiceDefinition> internalServices = new ArrayList<>();
        List<RpcServiceDefinition> rpcServiceDefinitions = new ArrayList<>();
        implementations.forEach((iface, implType) -> {
            GspServiceBundle bundle = iface.getAnnotation(GspServiceBundle.class);
            RpcServiceDefinition serviceDefinition = new RpcServiceDefinition();
            serviceDefinition.setClassName(iface.getName());
            // getMethods also returns methods inherited from superinterfaces. Overloaded methods
            // share a name, so they produce separate definitions with the same id and serviceId.
            for (Method method : iface.getMethods()) {
                RpcServiceMethod rpcServiceMethod = method.getAnnotation(RpcServiceMethod.class);
                String id = iface.getName() + "." + method.getName();
                // For interface demo.OrderApi and method save, id is "demo.OrderApi.save". An
                // empty or missing serviceId leaves serviceId equal to that id. A serviceId of
                // "orderSave" is used as given.
                String serviceId = rpcServiceMethod != null && !"".equals(rpcServiceMethod.serviceId()) ? rpcServiceMethod.serviceId() : id;
                // The same parameter list object is shared by both records built for this method.
                List<GspServiceParamInfo> parameters = getParameters(method);
                GspReturnSerializeType returnAnnotation = method.getAnnotation(GspReturnSerializeType.class);

                GspRpcServiceDefinition definition = new GspRpcServiceDefinition();
                // The flat definition uses serviceId for both id and serviceId. The method
                // definition below uses the interface-qualified id instead.
                definition.setId(serviceId);
                definition.setServiceId(serviceId);
                definition.setVersion(bundle.servcieVersion());
                definition.setApp(bundle.applicationName());
                definition.setSu(bundle.serviceUnitName());
                definition.setName(method.getName());
                definition.setParameters(parameters);
                // Without GspReturnSerializeType, both return objects keep their default settings.
                // With it, both receive the same serialize type and serializer.
                GspServiceReturnInfo returnInfo = new GspServiceReturnInfo();
                RpcReturnValueDefinition returnValueDefinition = new RpcReturnValueDefinition();
                if (returnAnnotation != null) {
                    returnInfo.setSerializeType(returnAnnotation.paramSerializeType());
                    returnInfo.setCustomClass(returnAnnotation.customSerializeTypeRef());
                    returnValueDefinition.setSerializeType(returnAnnotation.paramSerializeType());
                    returnValueDefinition.setSerializer(returnAnnotation.customSerializeTypeRef());
                }
                definition.setReturnInfo(returnInfo);
                definition.setImplementClass(implType.getName());
                definition.setInterfaceClass(iface.getName());
                internalServices.add(definition);

                RpcServiceMethodDefinition methodDefinition = new RpcServiceMethodDefinition();
                methodDefinition.setId(id);
                methodDefinition.setServiceId(serviceId);
                // This back link makes a cycle. JsonIgnore on parentDefinition keeps JSON output
                // from following it.
                methodDefinition.setParentDefinition(serviceDefinition);
                methodDefinition.setParameters(parameters);
                methodDefinition.setReturnInfo(returnValueDefinition);
                serviceDefinition.getMethods().add(methodDefinition);
            }
            rpcServiceDefinitions.add(serviceDefinition);
        });
        // Both lists are set only after every interface has been processed, replacing whatever was
        // stored before.
        InternalSvrLocalStorage.current.setInternalServices(internalServices);
        InternalSvrLocalStorage.current.setRpcServiceDefinitions(rpcServiceDefinitions);
    }

    /**
     * Name and serialization of each parameter from its RpcParam, else from the method's
     * GspParamSerializeType of the same name.
     */
    private static List<GspServiceParamInfo> getParameters(Method method) {
        List<GspServiceParamInfo> parameters = new ArrayList<>();
        // getAnnotationsByType also returns repeated GspParamSerializeType annotations, whether
        // written directly or held in their container.
        GspParamSerializeType[] methodAnnotations = method.getAnnotationsByType(GspParamSerializeType.class);
        for (Parameter parameter : method.getParameters()) {
            GspServiceParamInfo paramInfo = new GspServiceParamInfo();
            RpcParam rpcParam = parameter.getAnnotation(RpcParam.class);
            if (rpcParam != null) {
                paramInfo.setName(rpcParam.paramName());
                paramInfo.setSerializeType(rpcParam.paramSerializeType());
                paramInfo.setCustomClass(rpcParam.customSerializeTypeRef());
            } else {
                // Without the -parameters compiler flag, reflection reports names such as arg0.
                // The name match below then only succeeds for annotations that use those names.
                paramInfo.setName(parameter.getName());
                // The loop does not stop at the first match. If two annotations name the same
                // parameter, the last one wins. A parameter with no match keeps its default
                // serialization settings.
                for (GspParamSerializeType annotation : methodAnnotations) {
                    if (annotation.paramName().equals(parameter.getName())) {
                        paramInfo.setSerializeType(annotation.paramSerializeType());
                        paramInfo.setCustomClass(annotation.customSerializeTypeRef());
                    }
                }
            }
            parameters.add(paramInfo);
        }
        return parameters;
    }
}
