/*
 * Spring configuration that enables the JPA repositories in the tenancy repository package, scans
 * the tenancy entity package and imports MultiTenantInterceptor. It builds the tenancy managers
 * from those repositories, then the services from the managers. Spring resolves the order from the
 * constructor parameters. The repository-backed managers come first. TenantAppInstanceMgr combines
 * several of them, and TenantService and TenancySycnService both take the same five managers. It
 * also exposes DataSourceProcessingEventPublisher, which TenantDataSourceProvider looks up to let
 * listeners adjust new data sources.
 */
package io.iec.edp.caf.tenancy.core.config;

import io.iec.caf.data.jpa.repository.config.EnableCafJpaRepositories;
import io.iec.edp.caf.tenancy.core.context.MultiTenantInterceptor;
import io.iec.edp.caf.tenancy.core.event.DataSourceProcessingEventPublisher;
import io.iec.edp.caf.tenancy.core.repository.AppInstanceInfoRepository;
import io.iec.edp.caf.tenancy.core.repository.DbConnectionInfoRepository;
import io.iec.edp.caf.tenancy.core.repository.InstanceClusterRelationRepository;
import io.iec.edp.caf.tenancy.core.repository.InstanceClusterRepository;
import io.iec.edp.caf.tenancy.core.repository.SuDbMappingRepository;
import io.iec.edp.caf.tenancy.core.repository.TenantRepository;
import io.iec.edp.caf.tenancy.core.service.AppInstClusterRelationMgr;
import io.iec.edp.caf.tenancy.core.service.DbConnectionManager;
import io.iec.edp.caf.tenancy.core.service.DbMappingManager;
import io.iec.edp.caf.tenancy.core.service.InstanceClusterManager;
import io.iec.edp.caf.tenancy.core.service.TenancySycnService;
import io.iec.edp.caf.tenancy.core.service.TenantAppInstanceMgr;
import io.iec.edp.caf.tenancy.core.service.TenantManager;
import io.iec.edp.caf.tenancy.core.service.TenantService;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@EnableCafJpaRepositories("io.iec.edp.caf.tenancy.core.repository")
@EntityScan("io.iec.edp.caf.tenancy.api.entity")
@Import({
        MultiTenantInterceptor.class
})
public class CafTenantAutoConfiguration {

    @Bean
    public AppInstClusterRelationMgr appInstClusterRelationMgr(InstanceClusterRelationRepository instanceClusterRelationRepository) {
        return new AppInstClusterRelationMgr(instanceClusterRelationRepository);
    }

    @Bean
    public DbConnectionManager dbConnectionManager(DbConnectionInfoRepository repository,SuDbMappingRepository mappingRepository) {
        return new DbConnectionManager(repository,mappingRepository);
    }

    @Bean
    public DbMappingManager dbMappingManager(SuDbMappingRepository repository) {
        return new DbMappingManager(repository);
    }

    @Bean
    public InstanceClusterManager instanceClusterManager(InstanceClusterRepository repo){
        return new InstanceClusterManager(repo);
    }
    @Bean
    public TenantAppInstanceMgr tenantAppInstanceMgr(DbConnectionManager dbMgr,
                                                     DbMappingManager mappingMgr,
                                                     InstanceClusterManager clusterManager,
                                                     AppInstClusterRelationMgr relationManager,
                                                     AppInstanceInfoRepository appRepository){
        return new TenantAppInstanceMgr(dbMgr,mappingMgr,clusterManager,relationManager,appRepository);
    }
    @Bean
    public TenantManager tenantManager(TenantRepository repository){
        return new TenantManager(repository);
    }

    @Bean
    public TenantService tenantService(TenantManager tenantmgr,DbMappingManager dbMappingMgr,DbConnectionManager dbMgr,TenantAppInstanceMgr appInstMgr,InstanceClusterManager clusterMgr){
        return new TenantService(tenantmgr,dbMappingMgr,dbMgr,appInstMgr,clusterMgr);
    }
    @Bean
    public TenancySycnService tenantOnlineService(TenantManager tenantmgr,DbMappingManager dbMappingMgr,DbConnectionManager dbMgr,TenantAppInstanceMgr appInstMgr,InstanceClusterManager clusterMgr){
        return new TenancySycnService(tenantmgr,dbMappingMgr,dbMgr,appInstMgr,clusterMgr);
    }
    @Bean
    public DataSourceProcessingEventPublisher dataSourceProcessingEventPublisher(ApplicationEventPublisher eventPublisher){
        return new DataSourceProcessingEventPublisher(eventPublisher);
    }

}
