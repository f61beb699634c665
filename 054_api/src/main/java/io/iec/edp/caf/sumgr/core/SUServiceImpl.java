/*
 * Resolves where a service unit runs from two tables: the su row gives its app, and every
 * app-server row with that app name gives an address. The address getters and discover all go
 * through firstAppServer, so only the first row the repository returns counts. isLocalInvoke
 * instead checks only the units enabled in this process and reads no table.
 */
package io.iec.edp.caf.sumgr.core;

import io.iec.edp.caf.common.environment.enums.DeployMode;
import io.iec.edp.caf.msu.api.client.ServiceDiscovery;
import io.iec.edp.caf.sumgr.api.IServiceUnitAware;
import io.iec.edp.caf.sumgr.api.SUService;
import io.iec.edp.caf.sumgr.api.entity.GspAppServerInstance;
import io.iec.edp.caf.sumgr.api.entity.GspSuInstance;
import io.iec.edp.caf.sumgr.core.repository.GspAppServerInstanceRepository;
import io.iec.edp.caf.sumgr.core.repository.GspSuInstanceRepository;

import java.util.Collections;
import java.util.List;

/**
 * Where each su is deployed: a su enabled in this program (IServiceUnitAware) runs locally; any other is
 * reached at the app servers of its app (tables gspsuinstance: su -> app, gspappserverinstance: app -> address).
 * The same lookup serves as the ServiceDiscovery of RPC addresses.
 */
public class SUServiceImpl implements SUService, ServiceDiscovery {
    private final IServiceUnitAware serviceUnitAware;
    private final GspSuInstanceRepository suRepository;
    private final GspAppServerInstanceRepository appServerRepository;

    public SUServiceImpl(IServiceUnitAware serviceUnitAware, GspSuInstanceRepository suRepository,
                         GspAppServerInstanceRepository appServerRepository) {
        this.serviceUnitAware = serviceUnitAware;
        this.suRepository = suRepository;
        this.appServerRepository = appServerRepository;
    }

    @Override
    public DeployMode getDeployMode(String su) {
        // Null when the su is unknown or its app has no server rows; the same holds for the ip and
        // port getters.
        GspAppServerInstance server = firstAppServer(su);
        return server == null ? null : server.getDeployMode();
    }

    @Override
    public String getIpAddress(String su) {
        GspAppServerInstance server = firstAppServer(su);
        return server == null ? null : server.getIp();
    }

    @Override
    public String getPort(String su) {
        GspAppServerInstance server = firstAppServer(su);
        return server == null ? null : server.getPort();
    }

    @Override
    public boolean isLocalInvoke(String su) {
        // Case-insensitive match; a null su matches nothing because equalsIgnoreCase(null) is
        // false.
        return serviceUnitAware.getEnabledServiceUnits().stream().anyMatch(name -> name.equalsIgnoreCase(su));
    }

    /**
     * The app url of the su's first app server, or http://ip:port when it has none; null when the su has no app
     * server.
     */
    @Override
    public String getRemoteBaseUrl(String su) {
        GspAppServerInstance server = firstAppServer(su);
        if (server == null)
            return null;
        return server.getAppUrl() == null || server.getAppUrl().length() == 0
                ? "http://" + server.getIp() + ":" + server.getPort() : server.getAppUrl();
    }

    @Override
    public List<GspAppServerInstance> getGspAppServerInfo(String appServer) {
        return appServerRepository.findAllByAppServer(appServer);
    }

    @Override
    public List<GspAppServerInstance> getGspAppServerInfoBySu(String su) {
        GspSuInstance suInstance = getGspSuInfo(su);
        // The su's app value serves as the appServer key of the server table.
        return suInstance == null ? Collections.emptyList() : getGspAppServerInfo(suInstance.getApp());
    }

    @Override
    public GspSuInstance getGspSuInfo(String su) {
        // A null su short-circuits because Spring Data's findById rejects a null id.
        return su == null ? null : suRepository.findById(su).orElse(null);
    }

    @Override
    public List<GspSuInstance> getGspSuByAppServer(String appServer) {
        return suRepository.findAllByApp(appServer);
    }

    @Override
    public String discover(String serviceUnitName) {
        // Discovery returns the remote base url even for a su that isLocalInvoke reports as local.
        return getRemoteBaseUrl(serviceUnitName);
    }

    private GspAppServerInstance firstAppServer(String su) {
        List<GspAppServerInstance> servers = getGspAppServerInfoBySu(su);
        // The derived query has no ordering, so with several servers the chosen one depends on the
        // database's row order.
        return servers.isEmpty() ? null : servers.get(0);
    }
}
