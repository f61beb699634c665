/*
 * Static registry mapping tenant identifiers to data sources, shared by the Hibernate connection
 * provider and resolver. A lookup for an unknown identifier takes a global lock. It asks
 * TenantService for the tenant's connection info and either reuses a pool built for the same
 * connection id or builds a new one. Tenants without connection info fall back to the master data
 * source. New data sources pass through addDataSource, so event listeners can replace them before
 * storing.
 */
package io.iec.edp.caf.tenancy.core.extensions;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.tenancy.api.entity.DbConnectionInfo;
import io.iec.edp.caf.tenancy.api.event.DataSourceProcessingEvent;
import io.iec.edp.caf.tenancy.core.event.DataSourceProcessingEventPublisher;
import io.iec.edp.caf.tenancy.core.service.TenantService;
import io.iec.edp.caf.tenancy.core.utils.HelperTools;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class TenantDataSourceProvider {
    private static final Logger log = LoggerFactory.getLogger(TenantDataSourceProvider.class);
    /**
     * Tenant identifier to data source; several identifiers may share one instance.
     */
    private volatile static ConcurrentHashMap<String, DataSource> dataSourceMap = new ConcurrentHashMap<>();
    /**
     * Connection info id to data source, so tenants on the same database share one pool; stop
     * closes only these.
     */
    private volatile static ConcurrentHashMap<String, DataSource> connectionMap = new ConcurrentHashMap<>();
    final static int tenantIdentifierSegments3 = 3;
    private static Lock locker = new ReentrantLock();
    /**
     * Reserved identifier under which the master data source is kept and which the resolver
     * returns for master requests.
     */
    public final static String MASTERDB = "5e4a6760-9cae-4ed6-a9f9-af5a53f56b7a";
    static TenantService tenantService = null;

    public static DataSource getTenantDataSource(String tenantIdentifier) {
        // MASTERDB is served directly, without the lock, after injectServices has registered it.
        if (tenantIdentifier.equals(MASTERDB))
            return dataSourceMap.get(MASTERDB);
        // Expects exactly three comma-separated parts; fewer throw ArrayIndexOutOfBoundsException
        // and a non-numeric first part throws NumberFormatException inside the try.
        String[] identifierParts = tenantIdentifier.split(",");
        DataSource ds = dataSourceMap.get(tenantIdentifier);
        if (ds == null) {
            try {
                locker.lock();
                // Re-checked under the lock because another thread may have filled the entry while
                // this one waited.
                if (!dataSourceMap.containsKey(tenantIdentifier)) {
                    tenantService = SpringBeanUtils.getBean(TenantService.class);
                    DbConnectionInfo dbConnectionInfo = tenantService.getDBConnInfo(Integer.parseInt(identifierParts[0]), identifierParts[1], identifierParts[2]);
                    if (dbConnectionInfo == null) {
                        log.info(String.format("根据租户标识：%s 未取到数据库连接信息，默认返回主库数据源，请求URL:%s！", tenantIdentifier, getRequestUrl()));
                        ds = dataSourceMap.get(MASTERDB);
                        // Caching the fallback means later calls for this identifier skip the
                        // service lookup.
                        dataSourceMap.putIfAbsent(tenantIdentifier, ds);
                    } else {
                        log.info(String.format("根据租户标识：%s 已取到数据库连接信息，数据源编号:%s", tenantIdentifier, dbConnectionInfo.getId()));
                        ds=connectionMap.get(dbConnectionInfo.getId());
                        if (ds==null) {
                            ds = HelperTools.toDataSource(dbConnectionInfo);
                            addDataSource(tenantIdentifier, ds);
                            // Stores the instance kept in dataSourceMap, which may be a listener's
                            // replacement, so both maps hold the same object.
                            connectionMap.putIfAbsent(dbConnectionInfo.getId(),dataSourceMap.get(tenantIdentifier));
                        }
                        else dataSourceMap.putIfAbsent(tenantIdentifier,ds);
                    }
                }
            } catch (Exception ex) {
                log.warn(String.format("根据租户标识确定数据源时出错，默认返回主库数据源！租户标识：%s;异常信息：%s，", tenantIdentifier, ex.toString()));
                // After logging, the exception propagates to the caller.
                throw ex;
            } finally {
                locker.unlock();
            }

        }
        // Read from the map rather than ds, so a value stored by another thread is returned.
        return dataSourceMap.get(tenantIdentifier);
    }

    private static String getRequestUrl() {
        ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if (servletRequestAttributes != null) {
            HttpServletRequest request = servletRequestAttributes.getRequest();
            if (request == null) {
                return "";
            }
            return request.getRequestURL().toString();
        }
        return "";
    }

    /**
     * The event lets listeners swap or wrap the data source; putIfAbsent keeps the first one
     * registered for an identifier.
     */
    public static void addDataSource(String tenantIdentifier, DataSource dataSource) {
        DataSourceProcessingEventPublisher eventPublisher = SpringBeanUtils.getBean(DataSourceProcessingEventPublisher.class);
        if (eventPublisher != null) {
            DataSourceProcessingEvent event = new DataSourceProcessingEvent(dataSource);
            eventPublisher.onDataSourceProcessing(event);
            dataSource = event.getDataSource();
        }
        dataSourceMap.putIfAbsent(tenantIdentifier, dataSource);
    }

    /**
     * Closes each pooled connection-map entry that is not the master instance, by identity, and
     * logs close failures. It then clears both maps and nulls dataSourceMap, so a repeated call
     * does nothing.
     */
    public static void stop() {
        if (dataSourceMap != null) {
            DataSource master = dataSourceMap.get(MASTERDB);
            for (DataSource ds : connectionMap.values()) {
                if (ds != master && ds instanceof AutoCloseable) {
                    try {
                        ((AutoCloseable) ds).close();
                    } catch (Exception ex) {
                        log.warn(String.format("关闭租户数据源时出错：%s", ex.toString()));
                    }
                }
            }
            connectionMap.clear();
            dataSourceMap.clear();
            dataSourceMap = null;
        }
    }
}
