/*
 * Serves data-permission field entries, each with its linked operation entries, for one security
 * entry. Reads go through two full lists held by PersistenceUtility, which are loaded from the
 * repositories the first time they come back null. Writes and deletes clear both lists so the next
 * read reloads them. getByActionId filters those lists by entryId, optionally by actionId, and
 * attaches operation entries to their field entries. getByEntryId builds on it, adding names and
 * codes taken from the field, operation and authorization managers.
 */
package io.iec.edp.caf.securityentry.core.manager;

import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.Authorization;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthorizationOp;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthFieldManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthorizationManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthorizationOpManager;
import io.iec.edp.caf.permission.util.PersistenceUtility;
import io.iec.edp.caf.securityentry.api.data.AuthFieldEntry;
import io.iec.edp.caf.securityentry.api.data.AuthOperationEntry;
import io.iec.edp.caf.securityentry.core.data.AuthFieldEntryRepository;
import io.iec.edp.caf.securityentry.core.data.AuthOperationEntryRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.transaction.annotation.Transactional;

public class AuthFieldEntryManager {
    private AuthFieldEntryRepository authFieldEntryRepository;
    private AuthOperationEntryRepository authOperationEntryRepository;
    private AuthFieldManager authFieldManager;
    private AuthorizationOpManager authOpManager;
    private AuthorizationManager authObjManager;

    public AuthFieldEntryManager(AuthFieldEntryRepository _authFieldEntryRepository,
                                 AuthOperationEntryRepository _authOperationEntryRepository,
                                 AuthFieldManager _authFieldManager,
                                 AuthorizationOpManager _authOpManager,
                                 AuthorizationManager _authObjManager) {
        this.authFieldEntryRepository = _authFieldEntryRepository;
        this.authOperationEntryRepository = _authOperationEntryRepository;
        this.authFieldManager = _authFieldManager;
        this.authOpManager = _authOpManager;
        this.authObjManager = _authObjManager;
    }

    /**
     * 获取数据参数
     *
     * @param entryId
     * @return
     */
    public List<AuthFieldEntry> getByEntryId(String entryId) {
        // An empty actionId counts as blank in getByActionId, so every operation entry of this
        // entryId is attached rather than only those of one action.
        List<AuthFieldEntry> authFieldEntries = this.getByActionId(entryId, "");
        // The three full lists are fetched once before the loop, so each lookup inside it is an
        // in-memory linear scan instead of a manager call per entry.
        List<AuthField> authFields = authFieldManager.getAllNoNavNoGroup();
        List<AuthorizationOp> authorizationOps = authOpManager.getAll();
        List<Authorization> authObjs = authObjManager.getAll();

        for (AuthFieldEntry authFieldEntry : authFieldEntries) {
            //根据Id查询数据参数
            AuthField authField = authFields.stream().filter(x -> x.getId().equals(authFieldEntry.getAuthFieldId()))
                    .findFirst().orElse(null);

            // The match uses case-sensitive equals on the id. An entry whose authFieldId matches
            // no field keeps its name and code unset and is still returned.
            if (authField != null) {
                authFieldEntry.setAuthFieldName(authField.getName());
                authFieldEntry.setAuthFieldCode((authField.getCode()));
            }
            //设置数据对象相关信息
            Authorization auObj = authObjs.stream().filter(x -> x.getId().equals(authFieldEntry.getAuthObjId())).findFirst().orElse(null);
            if (auObj != null) {
                authFieldEntry.setAuthObjName(auObj.getName());
                authFieldEntry.setAuthObjCode(auObj.getCode());
            }
            //设置数据操作条目
            List<AuthOperationEntry> operationEntries = authFieldEntry.getAuthOpRelations();
            // Relations are present only where getByActionId found operation entries for this
            // field entry. Each one is matched against AuthorizationOp by opId, not by the op's
            // own id.
            if (operationEntries != null && operationEntries.size() > 0) {
                for (AuthOperationEntry authOperationEntry : operationEntries) {
                    //获取操作条目详细信息
                    AuthorizationOp op = authorizationOps.stream()
                            .filter(x -> x.getOpId().equals(authOperationEntry.getOperationId()))
                            .findFirst().orElse(null);
                    if(op != null){
                        authOperationEntry.setOperationCode(op.getCode());
                        authOperationEntry.setOperationName(op.getName());
                    }
                }
            }
        }

        return authFieldEntries;
    }


    /**
     * 根据安全条目id和操作条目id获取数据扩展点
     * @param entryId
     * @param actionId
     * @return
     */
    public List<AuthFieldEntry> getByActionId(String entryId, String actionId) {
        // A null from PersistenceUtility means the list is not loaded yet. An empty list counts as
        // loaded and is not refetched.
        List<AuthFieldEntry> authFieldEntriesCache = PersistenceUtility.getAllFieldEntryCache();
        if (authFieldEntriesCache == null) {
            authFieldEntriesCache = authFieldEntryRepository.findAll();
            List<AuthField> authFields = authFieldManager.getAllNoNavNoGroup();
            AuthField authField = null;
            // On a cache miss, each entry gets its field name and fetcher type before the list is
            // stored, so later cached reads already carry them. Here the id match ignores case and
            // takes any hit.
            for (AuthFieldEntry authFieldEntry : authFieldEntriesCache) {
                authField = authFields.stream().filter(x -> x.getId().equalsIgnoreCase(authFieldEntry.getAuthFieldId()))
                        .findAny().orElse(null);
                if (authField != null) {
                    authFieldEntry.setAuthFieldName(authField.getName());
                    authFieldEntry.setAuthFieldFetcherType(authField.getAoFetcherType());
                }
            }
            PersistenceUtility.setAllFieldEntryCache(authFieldEntriesCache);
        }

        List<AuthFieldEntry> authFieldEntries = new ArrayList<>();
        // Any exception during the scan, such as a cached item with a null entryId, is replaced by
        // a RuntimeException with a fixed message, and the original cause is not attached.
        try {
            for (AuthFieldEntry item : authFieldEntriesCache) {
                if (item.getEntryId().equals(entryId)) {
                    authFieldEntries.add(item);
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException("复制权限字段扩展出错！");
        }

        // Operation entries are loaded only when at least one field entry matched. Otherwise the
        // empty list is returned as is.
        if (authFieldEntries != null && authFieldEntries.size() > 0) {
            List<AuthOperationEntry> authOperationEntriesCache = PersistenceUtility.getAllAuthOpEntryCache();
            if (authOperationEntriesCache == null) {
                authOperationEntriesCache = authOperationEntryRepository.findAll();
                PersistenceUtility.setAllAuthOpEntryCache(authOperationEntriesCache);
            }

            List<AuthOperationEntry> authOperationEntries = new ArrayList<>();
            try {
                for (AuthOperationEntry item : authOperationEntriesCache) {
                    if (item.getEntryId().equals(entryId)) {
                        authOperationEntries.add(item);
                    }
                }
            } catch (Exception ex) {
                throw new RuntimeException("复制数据操作扩展出错！");
            }

            // With a non-blank actionId the operation entries are narrowed to that action. If none
            // remain, a new empty list is returned and the matched field entries are discarded.
            // For example, two field entries under an entryId plus actionId "A" with no "A"
            // operations yields an empty result.
            if (!StringUtils.isBlank(actionId)) {
                authOperationEntries = authOperationEntries.stream()
                        .filter(x -> x.getActionId().equals(actionId)).collect(Collectors.toList());
                if (authOperationEntries == null || authOperationEntries.size() == 0) {
                    return new ArrayList<>();
                }
            }

            // Each field entry receives the operation entries whose authFieldEntryId equals its
            // id. The setter runs only on a non-empty match, so a field entry with no match keeps
            // whatever relations it already held.
            for (AuthFieldEntry authFieldEntry : authFieldEntries) {
                List<AuthOperationEntry> needOpEntries = authOperationEntries.stream()
                        .filter(x -> x.getAuthFieldEntryId().equals(authFieldEntry.getId()))
                        .collect(Collectors.toList());
                if (needOpEntries != null && needOpEntries.size() > 0) {
                    authFieldEntry.setAuthOpRelations(needOpEntries);
                }
            }
        }

        return authFieldEntries;
    }

    /**
     *获取所有数据操作条目
     * @return
     */
    public List<AuthOperationEntry> getAll() {
        // Reads the same operation-entry list that getByActionId uses, loading it from the
        // repository on a null result.
        List<AuthOperationEntry> authOperationEntriesCache = PersistenceUtility.getAllAuthOpEntryCache();
        if (authOperationEntriesCache == null) {
            authOperationEntriesCache = authOperationEntryRepository.findAll();
            PersistenceUtility.setAllAuthOpEntryCache(authOperationEntriesCache);
        }
        return authOperationEntriesCache;
    }

    /**
     * Declares no transaction itself, so the per-entry operation saves and the final field-entry
     * save are atomic only if the caller wraps them in one. Entries without an id get a new GUID,
     * and the tenant is stamped on every valid entry.
     */
    public void addWithNoTrans(List<AuthFieldEntry> listEntry) {
        // getValid keeps only entries with both authFieldId and fieldId set. It returns null for
        // null or empty input, which the following check treats as nothing to save.
        listEntry = getValid(listEntry);
        if (listEntry == null || listEntry.size() <= 0)
            return;

        for (AuthFieldEntry item : listEntry) {
            if (StringUtils.isBlank(item.getId()))
                item.setId(PersistenceUtility.createGuid());
            item.setTenantId(PersistenceUtility.getCurrentTenant());
            if (item.getAuthOpRelations() != null && item.getAuthOpRelations().size() > 0) {
                // Creator info is stamped only on field entries that carry at least one relation.
                // Field entries without relations are saved without it.
                item.setCreateInfo(PersistenceUtility.getCurrentUser(), PersistenceUtility.getCurrentDate());
                // Relations with a blank operationId are dropped, and the filtered list replaces
                // the original, so only those remaining are linked and saved.
                List<AuthOperationEntry> authOperationEntries = item.getAuthOpRelations().stream()
                        .filter(x -> !StringUtils.isBlank(x.getOperationId())).collect(Collectors.toList());
                item.setAuthOpRelations(authOperationEntries);
                if (item.getAuthOpRelations() != null && item.getAuthOpRelations().size() > 0) {
                    for (AuthOperationEntry authOperationEntry : item.getAuthOpRelations()) {
                        if (StringUtils.isBlank(authOperationEntry.getId()))
                            authOperationEntry.setId(PersistenceUtility.createGuid());
                        // Each operation entry is tied to its parent's entryId and id. The id was
                        // assigned above, which guarantees the link never points at a blank id.
                        authOperationEntry.setEntryId(item.getEntryId());
                        authOperationEntry.setAuthFieldEntryId(item.getId());
                        authOperationEntry.setCreateInfo(PersistenceUtility.getCurrentUser(), PersistenceUtility.getCurrentDate());
                    }
                    // Operation entries are saved per field entry, before the field entries
                    // themselves are saved in one batch.
                    authOperationEntryRepository.saveAll(item.getAuthOpRelations());

                }
            }
        }
        authFieldEntryRepository.saveAll(listEntry);
        // Both shared lists are cleared after saving, so the next read reloads rows from the
        // repositories and reapplies the name and fetcher type enrichment.
        PersistenceUtility.removeAllAuthOpEntryCahce();
        PersistenceUtility.removeAllFieldEntryahce();
    }

    /**
     * 根据数参安全条目ID删除数参权限
     * @param entryId
     */
    @Transactional(rollbackFor=Exception.class)
    public void deleteByEntryId(String entryId) {
        // A blank entryId returns without deleting anything. Otherwise both deletes run in one
        // transaction that rolls back on checked exceptions too, and both shared lists are cleared
        // afterwards.
        if (StringUtils.isBlank(entryId))
            return;
        //删除数参权限字段
        authFieldEntryRepository.deleteByEntryId(entryId);
        //删除数参权限操作
        authOperationEntryRepository.deleteByEntryId(entryId);
        //移除缓存
        PersistenceUtility.removeAllAuthOpEntryCahce();
        PersistenceUtility.removeAllFieldEntryahce();
    }

    /**
     * Returns null for null or empty input; otherwise a new list of entries that have both a
     * non-blank authFieldId and a non-blank fieldId.
     */
    private List<AuthFieldEntry> getValid(List<AuthFieldEntry> listOpEntry) {
        if (listOpEntry == null || listOpEntry.isEmpty())
            return null;
        return listOpEntry.stream().filter(x -> !StringUtils.isBlank(x.getAuthFieldId()) && !StringUtils.isBlank(x.getFieldId())).collect(Collectors.toList());
    }
}
