/*
 * Publishes REST endpoints on the CXF bus lazily, when a request path first needs one.
 * findRESTEndpoint picks the endpoint for a path from the static registrar and the Spring context.
 * register then creates its JAX-RS server once and records the paths, and isRegistered lets later
 * requests skip that work. The registered paths live in a concurrent set and register is
 * synchronized, so two first requests do not create the same server twice.
 */
package io.iec.edp.caf.rest;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.cxf.Bus;
import org.springframework.context.ApplicationContext;

/**
 * 延迟初始化（spring.main.lazy-initialization=true）时，在首次请求到达时发布 REST 服务端点。
 */
public class RESTEndpointRegistrar {

    private final Bus bus;
    private final Set<String> registeredPaths = ConcurrentHashMap.newKeySet();

    public RESTEndpointRegistrar(Bus bus) {
        this.bus = bus;
    }

    /**
     * 路径已登记，或位于已登记端点之下
     */
    public boolean isRegistered(String path) {
        // Matches the path itself or anything below it: with "runtime/sys" registered,
        // "runtime/sys/x" matches but "runtime/system" does not, because a slash is appended
        // before the prefix test.
        for (String registered : registeredPaths) {
            if (path.equals(registered) || path.startsWith(registered.endsWith("/") ? registered : registered + "/"))
                return true;
        }
        return false;
    }

    /**
     * 已知端点中路径为 pathInfo 前缀的那个（多个时取最长者）
     */
    public RESTEndpoint findRESTEndpoint(String su, String pathInfo) {
        RESTEndpoint found = null;
        // The longest matching path wins: for "/runtime/sys/api/x", an endpoint at
        // "/runtime/sys/api" beats one at "/runtime/sys". The result is null when none matches.
        for (RESTEndpoint endpoint : knownEndpoints()) {
            String path = endpoint.getPath();
            if ((pathInfo.equals(path) || pathInfo.startsWith(path.endsWith("/") ? path : path + "/"))
                    && (found == null || path.length() > found.getPath().length()))
                found = endpoint;
        }
        return found;
    }

    public synchronized void register(RESTEndpoint endpoint, String pathInfo) {
        // Checked inside the synchronized method, so a second caller waiting on the lock sees the
        // path the first one added and does not create the server again.
        if (registeredPaths.contains(endpoint.getPath()))
            return;
        RESTEndpointUtil.createJAXRSServer(endpoint.getPath(), bus, endpoint.getServices());
        // Paths are added only after the server is created, so if creation throws, nothing is
        // recorded and a later request tries again. The request path is stored too, so
        // isRegistered finds it directly.
        registeredPaths.add(endpoint.getPath());
        registeredPaths.add(pathInfo);
    }

    /**
     * 某服务单元（路径第二段，如 /runtime/sys/... 的 sys）的端点
     */
    public List<RESTEndpoint> getRestEndPoints(String suName) {
        List<RESTEndpoint> result = new ArrayList<>();
        for (RESTEndpoint endpoint : knownEndpoints()) {
            // split on "/" leaves an empty first segment when the path starts with a slash:
            // "/runtime/sys/api" gives "", "runtime", "sys", "api", so segments[2] is "sys",
            // compared ignoring case.
            String[] segments = endpoint.getPath().split("/");
            if (segments.length > 2 && segments[2].equalsIgnoreCase(suName))
                result.add(endpoint);
        }
        return result;
    }

    private List<RESTEndpoint> knownEndpoints() {
        // Copies the static list, so adding the Spring beans never changes the registrar. With no
        // application context only the static endpoints are searched, and an endpoint present in
        // both sources appears twice.
        List<RESTEndpoint> endpoints = new ArrayList<>(RESTServiceRegistrar.getSingleton().getEndpoints());
        ApplicationContext context = SpringBeanUtils.getApplicationContext();
        if (context != null)
            endpoints.addAll(context.getBeansOfType(RESTEndpoint.class).values());
        return endpoints;
    }
}
