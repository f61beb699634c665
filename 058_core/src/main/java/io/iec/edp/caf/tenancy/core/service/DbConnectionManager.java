/*
 * Caches database connection settings by connection id in two levels: a per-process map in front
 * of the shared TenantCache, which in turn fronts the repository. get fills both levels on a miss.
 * update and removeByAppInstanceId write to the repository and then evict the touched ids from
 * both levels. add only saves, and lookups by application instance always query the repository.
 */
package io.iec.edp.caf.tenancy.core.service;

import io.iec.edp.caf.tenancy.api.entity.DbConnectionInfo;
import io.iec.edp.caf.tenancy.core.TenantCache;
import io.iec.edp.caf.tenancy.core.repository.DbConnectionInfoRepository;
import io.iec.edp.caf.tenancy.core.repository.SuDbMappingRepository;
import io.iec.edp.caf.tenancy.core.utils.DataValidator;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DbConnectionManager
{
	private DbConnectionInfoRepository repository;
	private TenantCache tenantCache;
	/**
	 * Per-process map in front of the tenant cache; only get adds entries, and update and
	 * removeByAppInstanceId remove them.
	 */
	private ConcurrentHashMap<String, DbConnectionInfo> connInfos = new ConcurrentHashMap<>();

	public DbConnectionManager(DbConnectionInfoRepository repository, SuDbMappingRepository mappingRepository)
	{
		this.repository = repository;
		tenantCache = TenantCache.current;
	}

	public DbConnectionInfo get(String id)
	{
		DataValidator.checkForEmptyString(id, "id");
		String cacheKey = getCacheKey(id);
		// computeIfAbsent runs the loader for a missing key; if the loader yields null, nothing is
		// stored in the map and null is returned.
		return connInfos.computeIfAbsent(cacheKey, s ->
		{
			DbConnectionInfo info = tenantCache.get(cacheKey, DbConnectionInfo.class);
			if (info == null)
			{
				info = repository.findById(id).get();
				if (info != null)
					tenantCache.set(cacheKey, info);
			}
			return info;
		});
	}

	public List<DbConnectionInfo> getByAppInstanceId(String appInstanceId)
	{
		DataValidator.checkForEmptyString(appInstanceId, "appInstanceId");
		return repository.findByAppInstanceId(appInstanceId);
	}

	public void add(List<DbConnectionInfo> infos)
	{
		DataValidator.checkForNullReference(infos, "List<DbConnectionInfo>");
		repository.saveAll(infos);
	}

	public boolean update(List<DbConnectionInfo> infos)
	{
		DataValidator.checkForNullReference(infos, "List<DbConnectionInfo>");
		repository.saveAll(infos);
		// Eviction comes after the save, so a later get reloads the new values; both levels must
		// be cleared or this process would keep serving its old copy.
		for (DbConnectionInfo s : infos)
		{
			String cacheKey = getCacheKey(s.getId());
			tenantCache.remove(cacheKey);
			connInfos.remove(cacheKey);
		}
		return true;
	}

	public boolean removeByAppInstanceId(String appInstanceId)
	{
		DataValidator.checkForEmptyString(appInstanceId, "appInstanceId");
		List<DbConnectionInfo> infos = getByAppInstanceId(appInstanceId);
		// A null or empty list skips the delete and still returns true.
		if (infos != null && infos.size() > 0)
		{
			repository.deleteAll(infos);
			for (DbConnectionInfo item : infos)
			{
				String cacheKey = getCacheKey(item.getId());
				tenantCache.remove(cacheKey);
				connInfos.remove(cacheKey);
			}
		}
		return true;
	}

	/**
	 * For id "c9" the key is "DB_c9".
	 */
	private String getCacheKey(String dbConnectionId)
	{
		return String.format("DB_%s", dbConnectionId);
	}
}
