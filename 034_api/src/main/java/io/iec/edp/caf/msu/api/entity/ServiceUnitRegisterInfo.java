/*
 * Plain data carrier for a registration request: an application name, a service name and the
 * service unit names registered under them.
 */
package io.iec.edp.caf.msu.api.entity;

import java.util.List;

public class ServiceUnitRegisterInfo {
    private String appName;

    private String serviceName;

    private List<String> serviceUnitNameList;

    public String getAppName() {
        return appName;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Returns the stored list itself, so caller changes show up here; it is null until set.
     */
    public List<String> getServiceUnitNameList() {
        return serviceUnitNameList;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setServiceUnitNameList(List<String> serviceUnitNameList) {
        this.serviceUnitNameList = serviceUnitNameList;
    }
}
