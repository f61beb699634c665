/*
 * Spring configuration that wires the RPC provider side: one bean builds the ServiceProvider used
 * to make calls, and the other exposes RpcServiceApiImpl as a REST endpoint that receives them.
 * Both beans take the context service and RpcServerEventBroker from the container rather than
 * creating their own.
 */
package io.iec.edp.caf.rpc.provider.config;

import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.rpc.api.event.RpcClientEventBroker;
import io.iec.edp.caf.rest.RESTEndpoint;
import io.iec.edp.caf.rpc.api.event.RpcServerEventBroker;
import io.iec.edp.caf.rpc.api.service.InternalSvrManagement;
import io.iec.edp.caf.rpc.provider.api.ServiceProvider;
import io.iec.edp.caf.rpc.provider.core.RpcServiceApiImpl;
import io.iec.edp.caf.rpc.provider.core.ServiceProviderImpl;
import io.iec.edp.caf.sumgr.api.SUService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class GspRpcServiceProviderConfiguration {

    /**
     * Spring fills each parameter from an existing bean of that type, so startup fails if any of
     * them is missing.
     */
    @Bean
    public ServiceProvider serviceProvider(ICAFContextService context,
                                           SUService suService,
                                           RpcClientEventBroker rpcClientEventBroker,
                                           RpcServerEventBroker rpcServerEventBroker){
        return new ServiceProviderImpl(context,suService,rpcClientEventBroker,rpcServerEventBroker);
    }

    /**
     * The server side that remote calls reach: POST /api/runtime/communication/v1.0/rpc/{serviceId}/{version}.
     */
    @Bean
    public RESTEndpoint rpcServiceEndpoint(InternalSvrManagement internalSvrManagement,
                                           ICAFContextService context,
                                           RpcServerEventBroker rpcServerEventBroker) {
        // Unlike the provider above, the endpoint implementation gets the server event broker but
        // neither SUService nor the client broker.
        return new RESTEndpoint("/runtime/communication/v1.0/rpc",
                new RpcServiceApiImpl(internalSvrManagement, context, rpcServerEventBroker));
    }

}
