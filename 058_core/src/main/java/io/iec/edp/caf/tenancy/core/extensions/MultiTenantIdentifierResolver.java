/*
 * Hibernate resolver that turns the current thread's MultiTenantContextInfo into the identifier
 * that TenantDataSourceProvider uses to pick a data source.
 */
package io.iec.edp.caf.tenancy.core.extensions;

import io.iec.edp.caf.tenancy.api.context.MultiTenantContextInfo;
import io.iec.edp.caf.tenancy.core.context.MultiTenantContextHolder;

import org.hibernate.context.spi.CurrentTenantIdentifierResolver;

public class MultiTenantIdentifierResolver implements CurrentTenantIdentifierResolver {
    @Override
    public String resolveCurrentTenantIdentifier() {
        MultiTenantContextInfo multiTenantContextInfo = MultiTenantContextHolder.get();
        if (multiTenantContextInfo.isMasterDb())
            return TenantDataSourceProvider.MASTERDB;
        Integer tenantId = multiTenantContextInfo.getTenantId();
        // A tenant id of zero or less is treated like a master-database request.
        if (tenantId<=0) {
            return TenantDataSourceProvider.MASTERDB;
        }
        // For tenant 12, app "fi" and service unit "gl" this gives "12,fi,gl"; the provider splits
        // on commas, so none of the three parts may contain a comma.
        return tenantId + "," + multiTenantContextInfo.getAppCode() + "," + multiTenantContextInfo.getServiceUnit();
    }

    @Override
    public boolean validateExistingCurrentSessions() {
        // Tells Hibernate to check that open current sessions match the resolved identifier.
        return true;
    }


}
