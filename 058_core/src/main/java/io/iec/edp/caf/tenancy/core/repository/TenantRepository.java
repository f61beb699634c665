/*
 * Spring Data repository for tenants keyed by an integer id, with a lookup by tenant code.
 */
package io.iec.edp.caf.tenancy.core.repository;

import io.iec.caf.data.jpa.repository.CafJpaRepository;
import io.iec.edp.caf.tenancy.api.entity.Tenant;

public interface TenantRepository extends CafJpaRepository<Tenant, Integer>
{

	/**
	 * 根据租户系统编号，查询对应的租户信息。
	 * @param code 租户系统编号。
	 * @return 返回对应的租户信息。
	 */
	Tenant findByCode(String code);
}
