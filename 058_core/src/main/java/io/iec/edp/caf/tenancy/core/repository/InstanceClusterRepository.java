package io.iec.edp.caf.tenancy.core.repository;

import io.iec.edp.caf.tenancy.api.entity.InstanceCluster;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 集群信息仓库。
 */
public interface InstanceClusterRepository extends JpaRepository<InstanceCluster, String>
{

}
