package io.iec.edp.caf.sumgr.api;

import io.iec.edp.caf.common.environment.enums.DeployMode;
import io.iec.edp.caf.sumgr.api.entity.GspAppServerInstance;
import io.iec.edp.caf.sumgr.api.entity.GspSuInstance;

import java.util.List;

/**
 * su服务,获取su部署相关服务
 */
public interface SUService {
    /**
     * su部署方式
     *
     * @param su su名
     * @return 部署方式
     */
    DeployMode getDeployMode(String su);

    /**
     * 获取ip地址
     *
     * @param su su名
     * @return ip地址
     */
    String getIpAddress(String su);

    /**
     * 获取端口port
     *
     * @param su su名
     * @return 端口
     */
    String getPort(String su);


    /**
     * 是否是本地部署
     *
     * @param su su名
     * @return 是否本地
     */
    boolean isLocalInvoke(String su);

    /**
     * 获取远程URL：RemoteBaseUrl ， 比如：http://203.0.113.1:2002
     *
     * @param su su名
     * @return 远程URL
     */
    String getRemoteBaseUrl(String su);

    /**
     * 获取应用服务器实例信息
     *
     * @param appServer 应用服务器
     * @return 应用服务器实例列表
     */
    List<GspAppServerInstance> getGspAppServerInfo(String appServer);

    /**
     * 根据su获取应用服务器实例信息
     *
     * @param su su名
     * @return 应用服务器实例列表
     */
    List<GspAppServerInstance> getGspAppServerInfoBySu(String su);

    /**
     * 获取su实例信息
     *
     * @param su su名
     * @return su实例
     */
    GspSuInstance getGspSuInfo(String su);

    /**
     * 根据应用服务器获取su实例信息
     *
     * @param appServer 应用服务器
     * @return su实例列表
     */
    List<GspSuInstance> getGspSuByAppServer(String appServer);

}
