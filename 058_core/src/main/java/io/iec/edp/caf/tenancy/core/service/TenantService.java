/*
 * Answers tenant, app-instance and connection lookups by delegating to the tenancy managers,
 * adding only filtering, null handling and the current context language. getDBConnInfo chains
 * three lookups, app instance, su mapping, then connection, inside
 * MultiTenantContextHolder.onMasterDb so that they read the master database. changeTenantId
 * re-registers a tenant under a new id and repoints the app instances listed for the old id.
 */
package io.iec.edp.caf.tenancy.core.service;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.tenancy.api.ITenantService;
import io.iec.edp.caf.tenancy.api.entity.AppInstanceInfo;
import io.iec.edp.caf.tenancy.api.entity.DbConnectionInfo;
import io.iec.edp.caf.tenancy.api.entity.SuDbMapping;
import io.iec.edp.caf.tenancy.api.entity.Tenant;
import io.iec.edp.caf.tenancy.api.exception.NoMatchingAppInstanceFound;
import io.iec.edp.caf.tenancy.core.context.MultiTenantContextHolder;

import java.util.List;

/**
 * Tenant lookups over the tenancy managers. The leading int of each lookup is the tenant id, as
 * TenantDataSourceProvider passes it.
 */
public class TenantService implements ITenantService {
    private TenantManager tenantmgr;
    private DbMappingManager dbMappingMgr;
    private DbConnectionManager dbMgr;
    private TenantAppInstanceMgr appInstMgr;

    public TenantService(TenantManager tenantmgr, DbMappingManager dbMappingMgr, DbConnectionManager dbMgr, TenantAppInstanceMgr appInstMgr, InstanceClusterManager clusterMgr) {
        this.tenantmgr = tenantmgr;
        this.dbMappingMgr = dbMappingMgr;
        this.dbMgr = dbMgr;
        this.appInstMgr = appInstMgr;
    }

    public List<Tenant> getAllTenants(String lan) {
        return tenantmgr.getAllTenants(lan);
    }

    /**
     * tenantId is parsed as a decimal int, so non-numeric text throws NumberFormatException; the
     * language comes from the current context.
     */
    public Tenant getTenant(int dataSource, String tenantId) {
        return tenantmgr.get(Integer.parseInt(tenantId), getLanguage());
    }

    public Tenant getByCode(String tenantCode, String lan) {
        return tenantmgr.getByCode(tenantCode, lan);
    }

    public String getApplicationURL(int dataSource, String appInstId) {
        AppInstanceInfo info = getAppInstanceInfo(dataSource, appInstId);
        return info == null ? null : info.getPortalUrl();
    }

    public List<AppInstanceInfo> getAllAppInstInfos(int dataSource) {
        return appInstMgr.getAllAppInstInfos(dataSource);
    }

    /**
     * Loads all instances for the given int and keeps the first whose id equals appId; a null
     * appId throws NullPointerException as soon as any instance exists.
     */
    public AppInstanceInfo getAppInstanceInfo(int dataSource, String appId) {
        List<AppInstanceInfo> infos = appInstMgr.getAllAppInstInfos(dataSource);
        if (infos == null)
            return null;
        return infos.stream().filter(i -> appId.equals(i.getId())).findFirst().orElse(null);
    }

    public List<DbConnectionInfo> getAllDBConnInfos(int dataSource, String appId) {
        return dbMgr.getByAppInstanceId(appId);
    }

    /**
     * The manager takes app then su, the reverse of this method's parameter order.
     */
    public String getDBConnectionId(int dataSource, String suId, String appId) {
        SuDbMapping mapping = dbMappingMgr.get(appId, suId);
        return mapping == null ? null : mapping.getDbConnectionId();
    }

    /**
     * Called with (tenant id, app instance code, service unit): the tenant's app instance of that
     * code, its mapping for the unit, then the mapped connection; null when the tenant has no such
     * instance or mapping, so the caller uses the master data source.
     */
    public DbConnectionInfo getDBConnInfo(int dataSource, String suId, String appInstanceId) {
        // The tenancy tables are in the master database, whatever tenant the caller routes for.
        return MultiTenantContextHolder.onMasterDb(() -> {
            AppInstanceInfo app;
            try {
                // Only this exception becomes null; any other failure propagates out of
                // onMasterDb, which still restores the previous routing.
                app = appInstMgr.get(dataSource, suId);
            } catch (NoMatchingAppInstanceFound e) {
                return null;
            }
            // Example: tenant 3, code ABC, unit X: the instance with code ABC is found, its id
            // plus X selects the mapping, and that mapping's dbConnectionId loads the connection.
            SuDbMapping mapping = dbMappingMgr.get(app.getId(), appInstanceId);
            if (mapping == null)
                return null;
            return dbMgr.get(mapping.getDbConnectionId());
        });
    }

    public void changeTenantId(String orignId, String newId) {
        String language = getLanguage();
        Tenant tenant = tenantmgr.get(Integer.parseInt(orignId), language);
        // An unknown original id makes the whole call a silent no-op.
        if (tenant == null)
            return;
        // The instances are collected before the tenant is removed and re-added, then each is
        // given the new id and saved.
        List<AppInstanceInfo> apps = appInstMgr.getAllAppInstInfos(Integer.parseInt(orignId));
        tenantmgr.remove(Integer.parseInt(orignId));
        tenant.setId(Integer.parseInt(newId));
        tenantmgr.add(tenant, language);
        if (apps != null) {
            for (AppInstanceInfo app : apps) {
                app.setTenantId(tenant.getId());
                appInstMgr.update(app);
            }
        }
    }

    private String getLanguage() {
        ICAFContextService context = SpringBeanUtils.getBean(ICAFContextService.class);
        // Without a context bean the language is null and passed on as such.
        return context == null ? null : context.getLanguage();
    }
}
