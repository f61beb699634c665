package io.iec.edp.caf.sumgr.api;

import io.iec.edp.caf.sumgr.api.entity.ServiceUnitInfo;

import java.util.List;

/**
 * 服务单元信息api
 */
public interface IServiceUnitAware {

    /**
     * 获取所有得微服务单元信息
     *
     * @return
     */
    List<ServiceUnitInfo> getAllServiceUnits();

    /**
     * 获取已经启用得微服务单元名称
     *
     * @return
     */
    List<String> getEnabledServiceUnits();
}
