/*
 * Resolves which database mapping an application instance uses for a given su, with the shared
 * TenantCache holding one hash per instance under "map_<instance id>" whose fields are su values.
 * get reads the hash field, and on a miss loads all mappings of the instance, prefers a
 * case-insensitive su match and otherwise the "*" entry, then caches the result under the
 * requested su. add, update and removeByAppInstanceId save or delete in the repository and then
 * evict the affected fields.
 */
package io.iec.edp.caf.tenancy.core.service;

import io.iec.edp.caf.tenancy.api.entity.SuDbMapping;
import io.iec.edp.caf.tenancy.core.TenantCache;
import io.iec.edp.caf.tenancy.core.repository.SuDbMappingRepository;
import io.iec.edp.caf.tenancy.core.utils.DataValidator;

import java.util.List;

/**
 * 租户数据库映射 相关的操作。
 */
public class DbMappingManager {
    private SuDbMappingRepository repository;
    private TenantCache tenantCache;

    public DbMappingManager(SuDbMappingRepository repository) {
        this.repository = repository;
        tenantCache = TenantCache.current;
    }

    /**
     * 根据应用实例ID，获取对应的数据库映射关系列表。
     * @param appInstanceId 应用实例ID。
     * @return 返回对应的数据库映射关系列表。
     */
    public List<SuDbMapping> getAll(String appInstanceId) {
        DataValidator.checkForEmptyString(appInstanceId, "appInstanceId");
        return repository.findAllByAppInstanceId(appInstanceId);

    }

    /**
     * 获取对应的数据库映射关系。
     * @param appInstanceId 应用实例ID。
     * @param su su编号。
     * @return 返回对应的数据库映射关系。
     */
    public SuDbMapping get(String appInstanceId, String su) {
        DataValidator.checkForEmptyString(appInstanceId, "appInstanceId");
        DataValidator.checkForEmptyString(su, "su");
        String cacheKey = getCacheKey(appInstanceId);
        SuDbMapping mapping = tenantCache.hashGet(cacheKey, su, SuDbMapping.class);
        if (mapping == null) {

            List<SuDbMapping> mappings = repository.findAllByAppInstanceId(appInstanceId);

            if (mappings != null && mappings.size() > 0) {
                // Example: with mappings for su "sys" and "*", asking for "SYS" matches "sys",
                // while asking for "fi" falls back to "*".
                mapping = mappings.stream().filter(s -> su.equalsIgnoreCase(s.getSu())).findFirst().orElse(null);
                // if couldn't find a specific mapping, try to find the default mapping
                if (mapping == null)
                    mapping = mappings.stream().filter(s -> "*".equals(s.getSu())).findFirst().orElse(null);
            }
            // The fallback is stored under the requested su, so in the example above field "fi"
            // now holds the "*" mapping; nothing is cached when neither match exists, so the next
            // call queries again.
            if (mapping != null)
                tenantCache.hashSet(cacheKey, su, mapping);
        }
        return mapping;
    }

    /**
     * 添加对应应用实例ID下的所有数据库映射关系列表。
     * @param appInstanceId 应用实例ID。
     * @param mappings 数据库连接关系列表。
     */
    public void add(String appInstanceId, List<SuDbMapping> mappings) {
        DataValidator.checkForEmptyString(appInstanceId, "appInstanceId");
        DataValidator.checkForNullReference(mappings, "List<SUDBMapping>");
        String cacheKey = getCacheKey(appInstanceId);
        repository.saveAll(mappings);
        for (SuDbMapping item : mappings) {
            tenantCache.hashRemove(cacheKey, item.getSu());
        }
    }

    public boolean update(String appInstanceId, List<SuDbMapping> mappings) {
        DataValidator.checkForEmptyString(appInstanceId, "appInstanceId");
        DataValidator.checkForNullReference(mappings, "List<SUDBMapping>");
        String cacheKey = getCacheKey(appInstanceId);
        repository.saveAll(mappings);
        for (SuDbMapping item : mappings) {
            tenantCache.hashRemove(cacheKey, item.getSu());
            // Changing the "*" entry drops the whole hash, because fallback copies of it sit under
            // other su fields that removing field "*" alone would miss.
            if ("*".equals(item.getSu()))
                tenantCache.remove(cacheKey);
        }
        return true;
    }

    public boolean removeByAppInstanceId(String appInstanceId) {
        DataValidator.checkForEmptyString(appInstanceId, "appInstanceId");
        List<SuDbMapping> mappings = getAll(appInstanceId);
        // Mappings are read before deleting so their su values are known for field eviction.
        if (mappings != null) {
            String cacheKey = getCacheKey(appInstanceId);
            repository.deleteAll(mappings);
            for (SuDbMapping item : mappings) {
                tenantCache.hashRemove(cacheKey, item.getSu());
            }
        }

        return true;
    }

    /**
     * Drops the whole hash for the key built from the given id, without touching the repository.
     */
    public boolean removeFromCache(String tenantId) {
        DataValidator.checkForEmptyString(tenantId, "tenantId");
        String cacheKey = getCacheKey(tenantId);
        tenantCache.remove(cacheKey);
        return true;
    }

    private String getCacheKey(String appInstanceId) {
        return String.format("map_%s", appInstanceId);
    }
}
