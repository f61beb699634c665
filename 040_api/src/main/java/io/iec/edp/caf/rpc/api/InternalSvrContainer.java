package io.iec.edp.caf.rpc.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * RPC service instances that are not Spring beans, by their service interface.
 */
public class InternalSvrContainer {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static void register(Class<?> serviceInterface, Object service) {
        services.put(serviceInterface, service);
    }

    /**
     * Null when nothing is registered for the interface.
     */
    public static Object getService(Class<?> serviceInterface) {
        return services.get(serviceInterface);
    }
}
