/*
 * Auto-configuration that runs once at least one RESTEndpoint bean exists. It eagerly creates an
 * endpoint registrar on the CXF bus and starts one JAX-RS server per endpoint. Endpoints come from
 * the Spring beans and from the RESTServiceRegistrar singleton. After they are merged, the
 * registrar is told registration is finished and is handed the combined list. Servers are created
 * on a thread pool, so endpoints start in parallel.
 */
package io.iec.edp.caf.rest.config;

import io.iec.edp.caf.rest.RESTEndpoint;
import io.iec.edp.caf.rest.RESTEndpointRegistrar;
import io.iec.edp.caf.rest.RESTEndpointUtil;
import io.iec.edp.caf.rest.RESTServiceRegistrar;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cxf.Bus;
import org.apache.cxf.endpoint.Server;
import org.springframework.boot.autoconfigure.AutoConfigureOrder;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.Ordered;

// Runs after the auto-configurations that declare RESTEndpoint beans, so the condition sees them.
@AutoConfigureOrder(Ordered.LOWEST_PRECEDENCE)
@Configuration
@ConditionalOnBean(RESTEndpoint.class)
public class RESTServerAutoConfiguration {

    /**
     * Lazy(false) forces this bean to be created at startup even when lazy initialization is
     * enabled globally.
     */
    @Lazy(false)
    @Bean
    public RESTEndpointRegistrar lazyRESTEndpointRegistrar(Bus bus) {
        return new RESTEndpointRegistrar(bus);
    }

    @ConditionalOnBean(RESTEndpoint.class)
    @ConditionalOnMissingBean(name = "defaultRestServer")
    @Bean
    public List<Server> defaultRestServer(Bus bus, List<RESTEndpoint> endpoints) throws InterruptedException {
        RESTServiceRegistrar restServiceRegistrar = RESTServiceRegistrar.getSingleton();
        // Registrar endpoints are appended to the injected list before finishRegistry runs, so
        // putEndpoints receives the combined list.
        endpoints.addAll(restServiceRegistrar.getEndpoints());
        restServiceRegistrar.finishRegistry();
        restServiceRegistrar.putEndpoints(endpoints);

        //REST 服务启动
        ExecutorService executor = Executors.newFixedThreadPool(64);
        for (RESTEndpoint endpoint : endpoints) {
            executor.execute(() -> RESTEndpointUtil.createJAXRSServer(endpoint.getPath(), bus, endpoint.getServices()));
        }
        // shutdown lets queued tasks finish but does not wait for them, so this method returns
        // while servers may still be starting.
        executor.shutdown();
        return null;
    }

}
