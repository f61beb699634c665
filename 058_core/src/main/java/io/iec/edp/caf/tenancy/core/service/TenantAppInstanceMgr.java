/*
 * Manages application instances per tenant and removes an instance together with its database
 * connections and su mappings. Single lookups by tenant and instance code go through a shared
 * TenantCache hash under "App_<tenantId>" with instance codes as fields, while full per-tenant
 * lists sit in a process-local map; every write evicts both for that tenant. add and update share
 * one path that saves the instance and, when it names a cluster, records the instance-to-cluster
 * relation.
 */
package io.iec.edp.caf.tenancy.core.service;

import io.iec.edp.caf.commons.exception.ExceptionLevel;
import io.iec.edp.caf.tenancy.api.entity.AppInstanceInfo;
import io.iec.edp.caf.tenancy.api.exception.NoMatchingAppInstanceFound;
import io.iec.edp.caf.tenancy.core.TenantCache;
import io.iec.edp.caf.tenancy.core.repository.AppInstanceInfoRepository;
import io.iec.edp.caf.tenancy.core.utils.DataValidator;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 应用实例 相关的方法。
 */
public class TenantAppInstanceMgr {
    private final static Logger log = LoggerFactory.getLogger(TenantAppInstanceMgr.class);

    private DbConnectionManager dbMgr;
    private DbMappingManager mappingMgr;
    private InstanceClusterManager clusterManager;
    private AppInstClusterRelationMgr relationManager;
    private AppInstanceInfoRepository appRepository;
    private TenantCache tenantCache;

    public TenantAppInstanceMgr(DbConnectionManager dbMgr,
                                DbMappingManager mappingMgr,
                                InstanceClusterManager clusterManager,
                                AppInstClusterRelationMgr relationManager,
                                AppInstanceInfoRepository appRepository) {
        this.dbMgr = dbMgr;
        this.mappingMgr = mappingMgr;
        this.clusterManager = clusterManager;
        this.relationManager = relationManager;
        this.appRepository = appRepository;
        tenantCache = TenantCache.current;
    }

    /**
     * Per-process list of instances by tenant id; entries are only added for non-empty results and
     * are dropped on any update or remove for that tenant.
     */
    private ConcurrentHashMap<Integer, List<AppInstanceInfo>> tenantAppInfos = new ConcurrentHashMap<>();

    /**
     * 根据租户ID和应用实例编号，获取对应的应用实例信息。
     *
     * @param tenantId        租户ID。
     * @param appInstanceCode 应用实例编号。
     * @return 返回对应的应用实例信息。
     */
    public AppInstanceInfo get(int tenantId, String appInstanceCode) {
        DataValidator.checkForNullReference(tenantId, "tenantId");
        DataValidator.checkForEmptyString(appInstanceCode, "appInstanceCode");
        AppInstanceInfo info = null;
        info = tenantCache.hashGet(getCacheKey(tenantId), appInstanceCode, AppInstanceInfo.class);
        if (info == null) {
            info = appRepository.findByCodeAndTenantId(appInstanceCode, tenantId);
            if (info == null) {
                // A miss in both cache and repository throws NoMatchingAppInstanceFound, so
                // callers never get null here.
                throw new NoMatchingAppInstanceFound("",
                        "AppInstanceInfo", String.format("根据租户:%d和实例编号:%s未找到对应的实例信息，请检查!", tenantId, appInstanceCode), null,
                        ExceptionLevel.Error, false);
            }
            tenantCache.hashSet(getCacheKey(tenantId), appInstanceCode, info);
        }
        return info;
    }

    /**
     * 根据租户ID，获取对应的所有应用实例信息。
     *
     * @param tenantId 租户ID。
     * @return 返回对应的应用实例信息列表。
     */
    public List<AppInstanceInfo> getAllAppInstInfos(int tenantId) {
        DataValidator.checkForNullReference(tenantId, "tenantId");
        // 根据租户 id 找到对应的 App 实例列表。
        List<AppInstanceInfo> infos = tenantAppInfos.getOrDefault(tenantId, null);
        // Empty or null results are not stored, so a tenant with no instances hits the repository
        // on every call. Two threads missing at once both query inside the lock in turn;
        // putIfAbsent keeps the first list and each returns its own.
        if (infos == null) {
            // 如果找不到，去查询数据库。
            synchronized (tenantAppInfos) {
                infos = appRepository.findAllByTenantId(tenantId);
                if (infos != null && infos.size() > 0) {
                    tenantAppInfos.putIfAbsent(tenantId, infos);
                }
            }
        }
        return infos;
    }

    /**
     * 添加应用实例信息。
     *
     * @param appInstanceInfo 应用实例信息。
     */
    public void add(AppInstanceInfo appInstanceInfo) {
        DataValidator.checkForNullReference(appInstanceInfo, "appInstanceInfo");
        // There is no separate insert path: repository save stores new and existing instances
        // alike.
        update(appInstanceInfo);
    }

    /**
     * 更新应用实例信息。
     *
     * @param appInstanceInfo 应用实例信息。
     */
    public boolean update(AppInstanceInfo appInstanceInfo) {
        DataValidator.checkForNullReference(appInstanceInfo, "appInstanceInfo");
        appRepository.save(appInstanceInfo);
        // getClusterId must be non-null here; an empty string skips the relation.
        if (!appInstanceInfo.getClusterId().isEmpty()) {
            relationManager.add(appInstanceInfo.getId(), appInstanceInfo.getClusterId());
        }
        // Clearing the whole hash for the tenant (for tenant 7, key "App_7") drops every cached
        // code, including one that may have changed.
        tenantCache.remove(getCacheKey(appInstanceInfo.getTenantId()));
        synchronized (tenantAppInfos) {
            tenantAppInfos.remove(appInstanceInfo.getTenantId());
        }
        return true;
    }

    /**
     * 删除应用实例信息，及对应的数据库连接关系等。
     *
     * @param tenantId        租户id。
     * @param appInstanceCode 应用实例编号。
     */
    public boolean remove(int tenantId, String appInstanceCode) {
        DataValidator.checkForNullReference(tenantId, "tenantId");
        DataValidator.checkForEmptyString(appInstanceCode, "appInstanceCode");
        // Looking up first means an unknown code throws rather than deleting nothing; dependent
        // connections and mappings are removed by instance id before the instance row.
        AppInstanceInfo info = get(tenantId, appInstanceCode);
        dbMgr.removeByAppInstanceId(info.getId());
        mappingMgr.removeByAppInstanceId(info.getId());
        appRepository.delete(info);
        tenantCache.remove(getCacheKey(tenantId));
        synchronized (tenantAppInfos) {
            tenantAppInfos.remove(tenantId);
        }
        return true;
    }

    private String getCacheKey(int tenantId) {
        return String.format("App_%s", tenantId);
    }
}
