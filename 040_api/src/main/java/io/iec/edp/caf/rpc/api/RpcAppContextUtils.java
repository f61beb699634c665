/*
 * Helpers that locate service objects and methods for the RPC layer. getTypeInstance prefers a
 * Spring bean for the interface and falls back to InternalSvrContainer when isRegisteredBean
 * reports no such bean.
 */
package io.iec.edp.caf.rpc.api;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;

import java.lang.reflect.Method;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;

public class RpcAppContextUtils {
    public static <T> T getBean(Class<T> clazz) {
        return SpringBeanUtils.getBean(clazz);
    }

    public static boolean isRegisteredBean(Class t) {
        try {
            return SpringBeanUtils.getBean(t) != null;
        } catch (NoSuchBeanDefinitionException e) {
            return false;
        }

    }

    /**
     * Returns the first public method, inherited ones included, whose name matches ignoring case,
     * so "getname" finds getName. Returns null if nothing matches.
     */
    public static Method getMethodByName(Class type, String name) {
        Method method = null;
        Method[] methods = type.getMethods();
        for (Method m : methods) {
            if (m.getName().equalsIgnoreCase(name)) {
                method = m;
                break;
            }
        }
        return method;
    }

    public static Object getTypeInstance(Class interfaceType, Class t) throws IllegalAccessException, InstantiationException {
        Object instance = null;
        // The Spring context wins whenever the interface type resolves there.
        if (RpcAppContextUtils.isRegisteredBean(interfaceType)) {
            instance = RpcAppContextUtils.getBean(interfaceType);
        } else {
            instance = InternalSvrContainer.getService(interfaceType);
        }

        return instance;

    }
}
