/*
 * Spring configuration that enables JPA repositories and entity scanning for the RPC packages and
 * registers client and server event beans. Each broker is built from the manager declared beside
 * it plus an EventListenerSettings bean from elsewhere in the context, so Spring creates each
 * manager before its broker.
 */
package io.iec.edp.caf.rpc.api.config;

import io.iec.edp.caf.commons.event.config.EventListenerSettings;
import io.iec.edp.caf.rpc.api.event.RpcClientEventBroker;
import io.iec.edp.caf.rpc.api.event.RpcClientEventManager;
import io.iec.edp.caf.rpc.api.event.RpcServerEventBroker;
import io.iec.edp.caf.rpc.api.event.RpcServerEventManager;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@Configuration
@EnableJpaRepositories("io.iec.edp.caf.rpc.api.repository")
@EntityScan("io.iec.edp.caf.rpc.api.entity")
public class RpcServiceConfig {
    @Bean
    public RpcClientEventManager createRpcClientEventManager() {
        return new RpcClientEventManager();
    }

    @Bean
    public RpcClientEventBroker createRpcClientEventBroker(RpcClientEventManager manager, EventListenerSettings settings) {
        return new RpcClientEventBroker(manager, settings);
    }

    @Bean
    public RpcServerEventManager createRpcServerEventManager() {
        return new RpcServerEventManager();
    }

    @Bean
    public RpcServerEventBroker createRpcServerEventBroker(RpcServerEventManager manager, EventListenerSettings settings) {
        return new RpcServerEventBroker(manager, settings);
    }
}
