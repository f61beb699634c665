/*
 * Gives static, lazily cached access to deployment settings read from a Spring Environment:
 * service and application names, edition, deploy mode, application type, server port and a local
 * IPv4 address. setEnvironment must run before any getter except getServerRTPath, because every
 * other getter reads through the stored environment. Each getter fills its field on first call and
 * then returns that field, so once a non-null value is cached, later changes to the environment
 * are not seen.
 */
package io.iec.edp.caf.common.environment;

import io.iec.edp.caf.common.environment.enums.AppEdition;
import io.iec.edp.caf.common.environment.enums.ApplicationType;
import io.iec.edp.caf.common.environment.enums.DeployMode;
import io.iec.edp.caf.commons.utils.ClassPathUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.springframework.core.env.Environment;
import org.springframework.util.StringUtils;

/**
 * Environment util
 */
public class EnvironmentUtil {
    private static Environment environment;

    private static AppEdition appEdition;

    private static DeployMode deployMode;

    private static ApplicationType applicationType;

    private static Integer port;

    private static String localIp;

    private static String serviceName;

    private static String appName;

    /**
     * 获取服务器运行时根目录（与 ClassPathUtils.getRuntimePath 相同）
     */
    public static String getServerRTPath() {
        return ClassPathUtils.getRuntimePath();
    }

    /**
     * Replaces the stored environment but leaves already cached values untouched, so getters that
     * have returned a value keep returning it.
     */
    public static void setEnvironment(Environment environment) {
        EnvironmentUtil.environment = environment;
    }

    /**
     * 获取服务名称
     */
    public static String getServiceName() {
        // A missing property leaves the field null, so the lookup repeats on each call until it
        // yields a value.
        if (serviceName == null) {
            serviceName = getStringProperty("msu.serviceName");
        }

        return serviceName;
    }

    /**
     * 获取应用名称
     */
    public static String getAppName() {
        if (appName == null) {
            appName = getStringProperty("msu.applicationName");
        }

        return appName;
    }

    /**
     * 获取版本：标准版、Compact版本
     * 
     * store edition as named value instead of ordinal value
     *
     */
    public static AppEdition getAppEdition() {
        if (appEdition == null) {
            // With Standard as the default, a missing property never leaves this null, so the
            // lookup happens at most once.
            appEdition = environment.getProperty("spring.application.edition", AppEdition.class, AppEdition.Standard);
        }

        return appEdition;
    }

    public static Integer getPort() {
        if (port == null) {
            // There is no default here: when server.port is unset this returns null and the port
            // is read again on the next call.
            port = environment.getProperty("server.port", Integer.class);
        }

        return port;
    }

    /**
     * 获取使用模式
     * 
     * store mode as named value instead of ordinal value
     *
     */
    public static DeployMode getDeployMode() {
        if (deployMode == null) {
            deployMode = environment.getProperty("msu.deployMode", DeployMode.class, DeployMode.OnPremise);
        }

        return deployMode;
    }

    /**
     * 获取应用类型
     * 
     * store type as named value instead of ordinal value
     *
     */
    public static ApplicationType getApplicationType() {
        if (applicationType == null) {
            applicationType = environment.getProperty( "msu.applicationType",ApplicationType.class,ApplicationType.Monolithic);
        }

        return applicationType;
    }

    /**
     * 获取本机ip（建议使用通讯IP，例如内网IP）
     */
    public static String getLocalIp() {
        if (localIp == null) {
            // The prefix is read only while no address is cached; an unset prefix is turned into
            // an empty match below.
            String ipFilter = getStringProperty("msu.ip.prefix");
            localIp = doGetLocalIp(ipFilter);
        }

        return localIp;
    }

    private static String doGetLocalIp(String ipFilter) {
        // An empty prefix makes startsWith true for every address, so the first IPv4 address of
        // the first interface that has one is returned.
        if (StringUtils.isEmpty(ipFilter)) {
            ipFilter = "";
        }

        Enumeration<NetworkInterface> networks = null;
        try {
            networks = NetworkInterface.getNetworkInterfaces();

            InetAddress ip = null;

            List<NetworkInterface> networkInterfaceList = new ArrayList<>();
            while (networks.hasMoreElements()) {
                networkInterfaceList.add(networks.nextElement());
            }

            // first IPv4 address that starts with the configured prefix
            for (NetworkInterface networkInterface : networkInterfaceList) {
                Enumeration<InetAddress> addr = networkInterface.getInetAddresses();
                while (addr.hasMoreElements()) {
                    ip = addr.nextElement();
                    if (ip != null && ip instanceof Inet4Address) {
                        if (ip.getHostAddress().startsWith(ipFilter)) {
                            return ip.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        // Reached when no IPv4 address matches or interface enumeration failed, so callers of
        // getLocalIp get an exception rather than null.
        throw new RuntimeException("can not get local ip address");
    }

    public static String getStringProperty(String property) {
        // This is a plain lookup with no default or conversion, and it returns null for an unset
        // key.
        return environment.getProperty(property);
    }

}
