/*
 * Pairs a service path with the JAX-RS service objects published under it. The constructor copies
 * the varargs into its own list, which getServices returns as is.
 */
package io.iec.edp.caf.rest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * REST服务端点：服务地址（相对于 cxf.path）及提供服务的 JAX-RS 类
 */
public class RESTEndpoint {

    private final String path;
    private final List<Object> services;

    public RESTEndpoint(String path, Object... services) {
        this.path = path;
        this.services = new ArrayList<>(Arrays.asList(services));
    }

    public String getPath() {
        return path;
    }

    public List<Object> getServices() {
        return services;
    }
}
