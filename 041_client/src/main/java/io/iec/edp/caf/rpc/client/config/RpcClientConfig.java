/*
 * Registers the Spring beans of the RPC client side: service management, a definition loader, the
 * RPC client, an address discoverer and a class holder. The msu.enable flag picks the mode for
 * both the client and the discoverer. When it is true, the cloud client is built and given the
 * center-based discoverer. When it is false, the plain client is built, and the database
 * discoverer is still created as a bean but is not handed to it.
 */
package io.iec.edp.caf.rpc.client.config;

import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.msu.api.client.ServiceDiscovery;
import io.iec.edp.caf.rpc.api.service.InternalSvrManagement;
import io.iec.edp.caf.rpc.api.service.RpcClient;
import io.iec.edp.caf.rpc.client.InternalSvrManagementImpl;
import io.iec.edp.caf.rpc.client.RpcClassHolder;
import io.iec.edp.caf.rpc.client.RpcClientCloudImpl;
import io.iec.edp.caf.rpc.client.RpcClientImpl;
import io.iec.edp.caf.rpc.client.RpcServiceDefinitionLoader;
import io.iec.edp.caf.rpc.client.discover.CenterAddressDiscover;
import io.iec.edp.caf.rpc.client.discover.DbAddressDiscover;
import io.iec.edp.caf.rpc.client.discover.RpcAddressDiscover;
import io.iec.edp.caf.rpc.provider.api.ServiceProvider;
import io.iec.edp.caf.sumgr.api.IServiceUnitAware;
import io.iec.edp.caf.sumgr.api.SUService;

import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;

/**
 * RPC客户端配置类，用于注册内部服务管理和RPC客户端相关的bean
 **/
@Configuration
public class RpcClientConfig {


    /**
     * Defaults to false when the property is absent, so the local database mode applies unless it
     * is enabled explicitly.
     */
    @Value("${msu.enable:false}")
    private Boolean msuEnabled;

    @Bean
    public InternalSvrManagement createInternalSvrManagement() {
        return new InternalSvrManagementImpl();
    }

    /**
     * Fills the definitions that createInternalSvrManagement reads, also under lazy initialization.
     */
    @Lazy(false)
    @Bean
    public RpcServiceDefinitionLoader rpcServiceDefinitionLoader(ListableBeanFactory beanFactory) {
        return new RpcServiceDefinitionLoader(beanFactory);
    }

    /**
     * Spring must supply all six parameters in either mode, so SUService and IServiceUnitAware
     * beans must both exist even though each implementation uses only some of them.
     */
    @Bean
    public RpcClient createRpcClient(ICAFContextService contextService, SUService suService
            , InternalSvrManagement internalSvrManagement,
                                     ServiceProvider serviceProvider, RpcAddressDiscover rpcAddressDiscover
            , IServiceUnitAware serviceUnitAware) {
        // The cloud client takes the address discoverer and service-unit awareness but no
        // SUService. The plain client takes SUService and ignores the discoverer.
        if(msuEnabled) {
            return new RpcClientCloudImpl(contextService, internalSvrManagement, serviceProvider, rpcAddressDiscover, serviceUnitAware);
        }else {
            return new RpcClientImpl(contextService, suService, internalSvrManagement, serviceProvider);
        }
    }

    /**
     * Both ServiceDiscovery and SUService must be resolvable beans, although only one is used
     * depending on the flag.
     */
    @Bean
    public RpcAddressDiscover createRpcAddressDiscover(ServiceDiscovery serviceDiscovery
        ,SUService suService) {
        if(msuEnabled) {
            return new CenterAddressDiscover(serviceDiscovery);
        }else{
            return new DbAddressDiscover(suService);
        }
    }

    /**
     * Wraps whichever RpcClient implementation the msu.enable flag selected.
     */
    @Bean
    public RpcClassHolder rpcClassHolder(RpcClient rpcClient) {
        return new RpcClassHolder(rpcClient);
    }


}
