/*
 * A process-wide holder of REST endpoints registered outside Spring, guarded by its own monitor.
 * getEndpoints returns a copy, so callers iterate without holding the lock, and putEndpoints
 * replaces the whole list.
 */
package io.iec.edp.caf.rest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 不经 Spring 登记的 REST 服务端点；服务启动时与 Spring 的端点合并后存回。
 */
public class RESTServiceRegistrar {

    private static final RESTServiceRegistrar SINGLETON = new RESTServiceRegistrar();

    private final List<RESTEndpoint> endpoints = new ArrayList<>();
    private boolean registryFinished = false;

    public static RESTServiceRegistrar getSingleton() {
        return SINGLETON;
    }

    public synchronized Collection<RESTEndpoint> getEndpoints() {
        return new ArrayList<>(endpoints);
    }

    public synchronized void finishRegistry() {
        this.registryFinished = true;
    }

    /**
     * Clearing and adding happen under one lock, so no reader sees the list half replaced.
     */
    public synchronized void putEndpoints(List<RESTEndpoint> endpoints) {
        this.endpoints.clear();
        this.endpoints.addAll(endpoints);
    }
}
