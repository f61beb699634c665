package io.iec.edp.caf.tenancy.core.repository;

import io.iec.edp.caf.tenancy.api.entity.AppInstanceInfo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 应用实例信息仓库类。
 *
 */
public interface AppInstanceInfoRepository extends JpaRepository<AppInstanceInfo, String>
{
    /**
     //根据租户id，查询对应的应用实例列表信息。
     @param tenantId 租户id。
     @return 应用实例列表信息。
     */
    List<AppInstanceInfo> findAllByTenantId(int tenantId);

    /**
     //根据实例编号和租户ID，查询对应的应用实例信息。
     @param code 实例编号。
     @param tenantId 租户id。
     @return 应用实例信息。
     */
    AppInstanceInfo findByCodeAndTenantId(String code, int tenantId);
}
