/*
 * Loads, saves and deletes tenants through a repository, caching single-tenant lookups per
 * language. Before each repository call except deletion, the language's field suffix is placed in
 * the Hibernate persister context so language-dependent fields are read or written for that
 * language. Cache entries are keyed by language and tenant id, and a per-tenant index entry lists
 * those keys so removal can evict every language at once. Only get reads the cache; getAllTenants
 * and getByCode always query the repository.
 */
package io.iec.edp.caf.tenancy.core.service;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.i18n.framework.api.language.ILanguageService;
import io.iec.edp.caf.tenancy.api.entity.Tenant;
import io.iec.edp.caf.tenancy.core.TenantCache;
import io.iec.edp.caf.tenancy.core.repository.TenantRepository;
import io.iec.edp.caf.tenancy.core.utils.DataValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.hibernate.persister.entity.PersistersContext;

/**
 * TenantManager
 */
public class TenantManager {
    private TenantRepository repository;
    private TenantCache tenantCache;

    public TenantManager(TenantRepository repository) {
        this.repository = repository;
        // Binds to whatever instance TenantCache.current holds at construction time.
        tenantCache = TenantCache.current;
    }

    public Tenant get(int tenantId, String language) {
        DataValidator.checkForNullReference(tenantId, "tenantId");
        var cacheKey = getCacheKey(language, tenantId);
        var tenant = tenantCache.get(cacheKey, Tenant.class);
        // On a miss, addCache runs even when the repository finds nothing, so a null tenant is
        // stored under the key.
        if (tenant == null) {
            setLanguageFieldSuffix(language);
            Optional<Tenant> found = repository.findById(tenantId);
            if (found.isPresent()) {
                tenant = found.get();
            }
            addCache(tenantId, language, tenant);
        }
        return (tenant);
    }

    public List<Tenant> getAllTenants(String language) {
        setLanguageFieldSuffix(language);
        return repository.findAll();
    }

    public Tenant getByCode(String tenantCode, String language) {
        DataValidator.checkForEmptyString(tenantCode, "tenantCode");
        setLanguageFieldSuffix(language);
        return repository.findByCode(tenantCode);
    }

    public void add(Tenant tenant, String language) {
        DataValidator.checkForNullReference(tenant, "Tenant");
        if (tenant != null) {
            setLanguageFieldSuffix(language);
            repository.save(tenant);
            addCache(tenant.getId(), language, tenant);
        }
    }

    public boolean remove(int id) {
        DataValidator.checkForNullReference(id, "TenantId");
        repository.deleteById(id);
        // The database row is deleted first, then every cached language entry for the id.
        removeCache(id);
        return true;
    }

    private String getCacheKey(String language, int tenantId) {
        // For language "en" and id 5 this gives "Tenant_en_5".
        return String.format("Tenant_%s_%s", language, tenantId);
    }

    private void addCache(int tenantId, String language, Tenant tenant) {
        var cacheKey = getCacheKey(language, tenantId);
        tenantCache.set(cacheKey, tenant);
        // For id 5 the index key is "Tenant_5_index", whose list might hold "Tenant_en_5" and
        // "Tenant_zh_5".
        var indexKey = String.format("Tenant_%s_index", tenantId);
        List<String> arr = new ArrayList<String>();
        arr = tenantCache.get(indexKey, arr.getClass());
        if (arr == null) {
            arr = new ArrayList<String>();
        }
        // remember the language-specific key so removeCache can evict it
        if (!arr.contains(cacheKey)) {
            arr.add(cacheKey);
        }
        tenantCache.set(indexKey, arr);
    }

    private void removeCache(int tenantId) {
        var cacheKey = String.format("Tenant_%s_index", tenantId);
        List<String> arr = new ArrayList<String>();
        arr = tenantCache.get(cacheKey, arr.getClass());
        if (arr == null) {
            arr = new ArrayList<String>();
        }
        for (String item : arr) {
            tenantCache.remove(item);
        }
        // The index itself is dropped after the keys it lists.
        tenantCache.remove(cacheKey);
    }

    private void setLanguageFieldSuffix(String language) {
        ILanguageService languageService = SpringBeanUtils.getBean(ILanguageService.class);
        var currentLangSuffix = languageService.getFieldSuffix(language);
        var ctxLangSuffix = PersistersContext.getCurrentLangSuffix();
        // The context is written only when the suffix differs from the one already set.
        if(!currentLangSuffix.equals(ctxLangSuffix)){
            PersistersContext.setCurrentLangSuffix(currentLangSuffix);
        }
    }
}
