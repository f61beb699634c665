/*
 * Manages cluster records with a read-through copy in the shared TenantCache under "Cluster_<id>":
 * get tries the cache, then the repository, and caches what it loads. add and update save and then
 * cache the entity returned by save; remove deletes and then evicts.
 */
package io.iec.edp.caf.tenancy.core.service;

import io.iec.edp.caf.tenancy.api.entity.InstanceCluster;
import io.iec.edp.caf.tenancy.core.TenantCache;
import io.iec.edp.caf.tenancy.core.repository.InstanceClusterRepository;
import io.iec.edp.caf.tenancy.core.utils.DataValidator;

public class InstanceClusterManager
{
	private InstanceClusterRepository repo;
	private TenantCache tenantCache;

	public InstanceClusterManager(InstanceClusterRepository repo)
	{
		this.repo = repo;
		tenantCache = TenantCache.current;
	}

	public InstanceCluster get(String id)
	{
		DataValidator.checkForEmptyString(id, "ClusterId");
		String cacheKey = getCacheKey(id);
		InstanceCluster info = tenantCache.get(cacheKey, InstanceCluster.class);
		if (info == null)
		{
			info = repo.findById(id).get();
			if (info != null)
				tenantCache.set(cacheKey, info);
		}
		return info;
	}

	public void add(InstanceCluster info)
	{
		DataValidator.checkForNullReference(info, "InstanceCluster");
		String cacheKey = getCacheKey(info.getId());
		// The entity returned by save replaces the argument, so the cache holds what the
		// repository returned.
		info=repo.save(info);
		tenantCache.set(cacheKey, info);
	}

	public boolean update(InstanceCluster info)
	{
		DataValidator.checkForNullReference(info, "InstanceCluster");
		String cacheKey = getCacheKey(info.getId());
		info=repo.save(info);
		tenantCache.set(cacheKey, info);
		return true;
	}

	public boolean remove(String id)
	{
		DataValidator.checkForEmptyString(id, "ClusterId");
		String cacheKey = getCacheKey(id);
		repo.deleteById(id);
		tenantCache.remove(cacheKey);
		return true;
	}

	/**
	 * Evicts only the cached copy; the record stays and the next get reloads it.
	 */
	public boolean removeFromCache(String id)
	{
		DataValidator.checkForEmptyString(id, "ClusterId");
		String cacheKey = getCacheKey(id);
		tenantCache.remove(cacheKey);
		return true;
	}

	private String getCacheKey(String id)
	{
		return String.format("Cluster_%s", id);
	}
}
