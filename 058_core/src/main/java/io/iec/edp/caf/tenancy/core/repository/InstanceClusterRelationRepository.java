package io.iec.edp.caf.tenancy.core.repository;

import io.iec.edp.caf.tenancy.api.entity.InstanceClusterRelation;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 应用实例与集群关联关系仓库。
 *
 */
public interface InstanceClusterRelationRepository extends JpaRepository<InstanceClusterRelation, String>
{
}
