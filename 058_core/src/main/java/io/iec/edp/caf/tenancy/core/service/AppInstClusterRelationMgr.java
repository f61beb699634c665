/*
 * Keeps the link from an application instance to its cluster, storing it as a relation row whose
 * id is the instance id and mirroring the cluster id in the shared TenantCache under
 * "ClusterRelation_<instance id>". Writes go to the repository first and then to the cache, so a
 * save that throws leaves the cache untouched; removals delete the row before evicting.
 */
package io.iec.edp.caf.tenancy.core.service;

import io.iec.edp.caf.tenancy.api.entity.InstanceClusterRelation;
import io.iec.edp.caf.tenancy.core.TenantCache;
import io.iec.edp.caf.tenancy.core.repository.InstanceClusterRelationRepository;
import io.iec.edp.caf.tenancy.core.utils.DataValidator;

public class AppInstClusterRelationMgr
{
	private InstanceClusterRelationRepository instanceClusterRelationRepository;
	private TenantCache tenantCache;

	public AppInstClusterRelationMgr(InstanceClusterRelationRepository instanceClusterRelationRepository)
	{
		this.instanceClusterRelationRepository = instanceClusterRelationRepository;
		tenantCache = TenantCache.current;
	}

	public String get(String appInstanceId)
	{
		DataValidator.checkForEmptyString(appInstanceId, "appInstanceId");
		return "";
	}

	/**
	 * The relation id is the instance id, so saving again for an instance that already has a
	 * relation replaces its cluster id.
	 */
	public void add(String appInstanceId, String clusterId)
	{
		DataValidator.checkForEmptyString(appInstanceId, "appInstanceId");
		DataValidator.checkForEmptyString(clusterId, "clusterId");
		String cacheKey = getCacheKey(appInstanceId);
		InstanceClusterRelation instanceClusterRelation = new InstanceClusterRelation();
		instanceClusterRelation.setId(appInstanceId);
		instanceClusterRelation.setClusterId(clusterId);
		instanceClusterRelationRepository.save(instanceClusterRelation);
		tenantCache.set(cacheKey, clusterId);
	}

	/**
	 * Same steps as add, returning true on every path that completes.
	 */
	public boolean update(String appInstanceId, String clusterId)
	{
		DataValidator.checkForEmptyString(appInstanceId, "appInstanceId");
		DataValidator.checkForEmptyString(clusterId, "clusterId");
		String cacheKey = getCacheKey(appInstanceId);
		InstanceClusterRelation instanceClusterRelation = new InstanceClusterRelation();
		instanceClusterRelation.setId(appInstanceId);
		instanceClusterRelation.setClusterId(clusterId);
		instanceClusterRelationRepository.save(instanceClusterRelation);
		tenantCache.set(cacheKey, clusterId);
		return true;
	}

	/**
	 * 移除对应的应用实例id和集群编号的关联关系。
	 * @param id 应用实例id。
	 */
	public boolean remove(String id)
	{
		DataValidator.checkForEmptyString(id, "ClusterId");
		String cacheKey = getCacheKey(id);
		instanceClusterRelationRepository.deleteById(id);
		tenantCache.remove(cacheKey);
		return true;
	}

	/**
	 * Evicts only the cached cluster id; the stored relation stays.
	 */
	public boolean removeFromCache(String id)
	{
		DataValidator.checkForEmptyString(id, "ClusterId");
		String cacheKey = getCacheKey(id);
		tenantCache.remove(cacheKey);
		return true;
	}

	/**
	 * For id "a1" the key is "ClusterRelation_a1".
	 */
	private String getCacheKey(String id)
	{
		return String.format("ClusterRelation_%s", id);
	}
}
