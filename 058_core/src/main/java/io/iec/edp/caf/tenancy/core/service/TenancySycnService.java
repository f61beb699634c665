/*
 * Registers a new tenant in one pass: it adds the tenant using the current context language,
 * creates an application instance for it, saves the tenant's database connection and maps su "sys"
 * of that instance to the connection. Each step hands the ids it produces to the next, so the
 * order in register matters.
 */
package io.iec.edp.caf.tenancy.core.service;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.tenancy.api.ITenancySycnService;
import io.iec.edp.caf.tenancy.api.entity.AppInstanceInfo;
import io.iec.edp.caf.tenancy.api.entity.DataIsolation;
import io.iec.edp.caf.tenancy.api.entity.DbConnectionInfo;
import io.iec.edp.caf.tenancy.api.entity.SuDbMapping;
import io.iec.edp.caf.tenancy.api.entity.Tenant;
import io.iec.edp.caf.tenancy.api.entity.TenantSycnInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.RandomStringUtils;

public class TenancySycnService implements ITenancySycnService {

    private TenantManager tenantmgr;
    private DbMappingManager dbMappingMgr;
    private DbConnectionManager dbMgr;
    private TenantAppInstanceMgr appInstMgr;
    private ICAFContextService context;

    public TenancySycnService(TenantManager tenantmgr, DbMappingManager dbMappingMgr, DbConnectionManager dbMgr, TenantAppInstanceMgr appInstMgr, InstanceClusterManager clusterMgr) {
        this.tenantmgr = tenantmgr;
        this.dbMappingMgr = dbMappingMgr;
        this.dbMgr = dbMgr;
        this.appInstMgr = appInstMgr;

        // The context service is fetched from the Spring container once, at construction.
        context = SpringBeanUtils.getBean(ICAFContextService.class);
    }


    /**
     * 注册租户
     *
     * @param tenantSycnInfo 租户同步信息。
     */
    public void register(TenantSycnInfo tenantSycnInfo) {
        Tenant tenant = tenantSycnInfo.getTenant();
        DbConnectionInfo dbConnectionInfo = tenantSycnInfo.getDbConnectionInfo();
        addTenant(tenant);
        // The instance reads tenant.getId(), so it is created after the tenant is added; the
        // connection id must already be set on the given connection info, since addDbConnection
        // returns it unchanged.
        String appInstId = addAppInstance(tenant);
        String dbConnectId = addDbConnection(dbConnectionInfo);
        addSuDbMapping(appInstId, dbConnectId);
    }

    private void addTenant(Tenant tenant) {
        tenantmgr.add(tenant, context.getLanguage());
    }

    private String addAppInstance(Tenant tenant) {
        // Random 10-character alphanumeric id; the code, cluster id, URL, names and times below
        // are fixed values, with created and expired time both set to now.
        String appId = RandomStringUtils.randomAlphanumeric(10);
        AppInstanceInfo appInstanceInfo = new AppInstanceInfo();
        appInstanceInfo.setId(appId);
        appInstanceInfo.setCode("pg01");
        appInstanceInfo.setClusterId("InspurGroup");
        appInstanceInfo.setCreatedTime(new Date());
        appInstanceInfo.setDataIsolation(DataIsolation.Schema);
        appInstanceInfo.setExpiredTime(new Date());
        appInstanceInfo.setStatus(1);
        appInstanceInfo.setPortalUrl("platform/runtime/sys/web/index.html");
        appInstanceInfo.setName("实例");
        appInstanceInfo.setTenantId(tenant.getId());
        appInstanceInfo.setDescription("实例");
        // Because the cluster id is non-empty, TenantAppInstanceMgr.update also records the
        // instance-to-cluster relation.
        appInstMgr.add(appInstanceInfo);
        return appId;
    }

    private String addDbConnection(DbConnectionInfo dbConnectionInfo) {
        List<DbConnectionInfo> list = new ArrayList<>();
        list.add(dbConnectionInfo);
        dbMgr.add(list);
        return dbConnectionInfo.getId();
    }

    private void addSuDbMapping(String appInstId, String dbConnectId) {
        SuDbMapping suDbMapping = new SuDbMapping();
        suDbMapping.setId(RandomStringUtils.randomAlphanumeric(10));
        suDbMapping.setAppInstanceId(appInstId);
        suDbMapping.setDbConnectionId(dbConnectId);
        // Only su "sys" is mapped; DbMappingManager.get falls back to a "*" entry for other su
        // values, and none is created here.
        suDbMapping.setSu("sys");
        suDbMapping.setLastModifiedTime(new Date());
        List<SuDbMapping> list = new ArrayList<>();
        list.add(suDbMapping);
        dbMappingMgr.add(appInstId, list);
    }
}
