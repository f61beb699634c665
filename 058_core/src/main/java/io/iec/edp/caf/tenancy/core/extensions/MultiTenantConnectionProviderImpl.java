/*
 * Hibernate multi-tenant connection provider backed by the static registry in
 * TenantDataSourceProvider. When Hibernate injects services, it registers the configured data
 * source under MASTERDB. Both selection methods rely on that registration. Tenant identifiers are
 * resolved, and created on first use, by the registry; stop closes the tenant pools it holds.
 */
package io.iec.edp.caf.tenancy.core.extensions;

import io.iec.edp.caf.commons.exception.ExceptionLevel;
import io.iec.edp.caf.tenancy.api.exception.NoDataSourceConfigFound;

import javax.sql.DataSource;

import org.hibernate.cfg.AvailableSettings;
import org.hibernate.engine.config.spi.ConfigurationService;
import org.hibernate.engine.jdbc.connections.spi.AbstractDataSourceBasedMultiTenantConnectionProviderImpl;
import org.hibernate.service.spi.ServiceRegistryAwareService;
import org.hibernate.service.spi.ServiceRegistryImplementor;
import org.hibernate.service.spi.Stoppable;

public class MultiTenantConnectionProviderImpl extends AbstractDataSourceBasedMultiTenantConnectionProviderImpl implements ServiceRegistryAwareService,Stoppable {

    @Override
    protected DataSource selectAnyDataSource() {
        return TenantDataSourceProvider.getTenantDataSource(TenantDataSourceProvider.MASTERDB);
    }

    @Override
    protected DataSource selectDataSource(String tenantIdentifier) {
        return TenantDataSourceProvider.getTenantDataSource(tenantIdentifier);
    }


    @Override
    public void injectServices(ServiceRegistryImplementor serviceRegistry) {
        ConfigurationService configurationService = serviceRegistry.getService(ConfigurationService.class);
        // Reads the data source object from Hibernate's settings; a non-DataSource value fails the
        // cast.
        Object dataSourceConfigValue = configurationService.getSettings().get(AvailableSettings.DATASOURCE);
        DataSource hikariDataSource = (DataSource) dataSourceConfigValue;
        // Without a master data source no tenant can fall back to it, so startup is stopped here.
        if (hikariDataSource == null)
        {
            throw new NoDataSourceConfigFound("", "dataSourceConfig", "请配置主数据源", null, ExceptionLevel.Error, false);
        }
        TenantDataSourceProvider.addDataSource(TenantDataSourceProvider.MASTERDB, hikariDataSource);
    }

    @Override
    public void stop() {
        // Closes the registered tenant pools and clears the static registry.
        TenantDataSourceProvider.stop();
    }
}
