/*
 * Stores and looks up security entries, each keyed by an auth type (Func or Auth), an extension
 * type and up to five Ex values. Lookups read the full entry list through a cache held by
 * PersistenceUtility, pick the first match with findEntry, then attach child rows from the
 * operation or auth-field manager. The save methods use the same lookup to choose between add and
 * edit. Every write replaces the entry's child rows and clears the shared cache both at once and
 * after the transaction commits.
 */
package io.iec.edp.caf.securityentry.core.manager;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthFieldManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthorizationManager;
import io.iec.edp.caf.permission.api.manager.designtime.datapermission.AuthorizationOpManager;
import io.iec.edp.caf.permission.util.PersistenceUtility;
import io.iec.edp.caf.securityentry.api.common.AuthType;
import io.iec.edp.caf.securityentry.api.data.AuthFieldEntry;
import io.iec.edp.caf.securityentry.api.data.OperationEntry;
import io.iec.edp.caf.securityentry.api.data.SecurityEntry;
import io.iec.edp.caf.securityentry.api.manager.SecurityEntryService;
import io.iec.edp.caf.securityentry.core.data.AuthFieldEntryRepository;
import io.iec.edp.caf.securityentry.core.data.SecurityEntryRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Primary;
import org.springframework.transaction.annotation.Transactional;

/**
 * @className 实体级非空权限管理器
 **/

@Primary
public class SecurityEntryManagerImpl implements SecurityEntryService {

    /**
     * Repositories serve the entry rows and their auth-field rows; the two managers below handle
     * child-row lookups and writes.
     */
    private AuthFieldEntryRepository authFieldEntryRepository;
    private SecurityEntryRepository securityEntryRepository;

    private AuthFieldEntryManager authFieldEntryManager;
    private OperationEntryManager operationEntryManager;


    public SecurityEntryManagerImpl(AuthFieldEntryRepository authFieldEntryRepository,
                                    SecurityEntryRepository securityEntryRepository,
                                    AuthFieldEntryManager authFieldEntryManager,
                                    OperationEntryManager operationEntryManager) {
        this.authFieldEntryRepository = authFieldEntryRepository;
        this.securityEntryRepository = securityEntryRepository;
        this.authFieldEntryManager = authFieldEntryManager;
        this.operationEntryManager = operationEntryManager;
    }

    /**
     * Loads by primary key without going through the cache; returns null when no row has that id.
     */
    public SecurityEntry getAuthSecurityEntryById(String entryId) {
        SecurityEntry entry = securityEntryRepository.findById(entryId).orElse(null);
        if (entry == null) {
            return null;
        }
        entry.setAuthFields(authFieldEntryRepository.findByEntryId(entryId));
        return entry;
    }


    /**
     * Sets AuthType.Auth on the caller's object before matching, so the argument is changed as a
     * side effect. Returns null when no entry matches; otherwise the match gets its auth fields
     * and an empty operation list.
     */
    @Override
    public SecurityEntry getAuthSecurityEntry(SecurityEntry entry) {
        entry.setAuthType(AuthType.Auth);
        List<SecurityEntry> allEntries = getAll();
        SecurityEntry entryResult = findEntry(allEntries, entry);

        if (entryResult == null) {
            return entryResult;
        }
        if (entryResult.getAuthType() == AuthType.Auth) {
            entryResult.setAuthFields(authFieldEntryManager.getByEntryId(entryResult.getId()));
        }
        entryResult.setOpRelations(new ArrayList<OperationEntry>());
        return entryResult;
    }

    /**
     * Returns null both for a blank actionId and for a key with no matching entry, so callers
     * cannot tell the two cases apart.
     */
    public List<AuthFieldEntry> getAuthFieldEntry(SecurityEntry entry, String actionId) {
        if (StringUtils.isBlank(actionId)) {
            return null;
        }
        entry.setAuthType(AuthType.Auth);
        List<SecurityEntry> allEntries = getAll();
        SecurityEntry entryResult = findEntry(allEntries, entry);

        if (entryResult == null) {
            return null;
        }
        return authFieldEntryManager.getByActionId(entryResult.getId(), actionId);
    }

    /**
     * Like getAuthSecurityEntryById, but attaches operation rows instead of auth fields.
     */
    public SecurityEntry getFuncSecurityEntryById(String entryId) {
        SecurityEntry entry = securityEntryRepository.findById(entryId).orElse(null);
        if (entry == null) {
            return null;
        }
        entry.setOpRelations(operationEntryManager.getByEntryId(entry.getId()));
        return entry;
    }


    /**
     * Forces the Func type on the argument, then matches the same way as getAuthSecurityEntry; a
     * match gets its operation rows.
     */
    @Override
    public SecurityEntry getFuncSecurityEntry(SecurityEntry entry) {
        entry.setAuthType(AuthType.Func);
        List<SecurityEntry> allEntries = getAll();
        SecurityEntry entryResult = findEntry(allEntries, entry);

        if (entryResult == null) {
            return entryResult;
        }
        if (entryResult.getAuthType() == AuthType.Func) {
            entryResult.setOpRelations(operationEntryManager.getByEntryId(entryResult.getId()));
        }
        return entryResult;
    }

    /**
     * Returns an empty string when no entry matches, not null.
     */
    public String getFuncOperation(SecurityEntry entry, String actionId) {
        entry.setAuthType(AuthType.Func);
        List<SecurityEntry> allEntries = getAll();
        SecurityEntry entryResult = findEntry(allEntries, entry);
        if (entryResult == null) {
            return "";
        }
        if (entryResult.getAuthType() == AuthType.Func) {
            return operationEntryManager.getByActionId(entryResult.getId(), actionId);
        }
        return "";
    }

    /**
     * Skips entry matching and passes the id straight to the operation manager.
     */
    public String getFuncOperationByEntryId(String entryId, String actionId) {
        return operationEntryManager.getByActionId(entryId, actionId);
    }

    /**
     * Upsert by match key. An unmatched key is added under the caller's id, or a new GUID if the
     * id is blank. A matched entry keeps its own id and takes the caller's Ex values, extType and
     * operations.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String saveFuncSecurityEntry(SecurityEntry entry) {
        entry.setAuthType(AuthType.Func);
        SecurityEntry entryExistObj = getFuncSecurityEntry(entry);
        if (entryExistObj == null) {
            // add
            add(entry);
            return entry.getId();
        } else {//edit
            entryExistObj.setEx1(entry.getEx1());
            entryExistObj.setEx2(entry.getEx2());
            entryExistObj.setEx3(entry.getEx3());
            entryExistObj.setEx4(entry.getEx4());
            entryExistObj.setEx5(entry.getEx5());
            entryExistObj.setExtType(entry.getExtType());
            entryExistObj.setOpRelations(entry.getOpRelations());
            edit(entryExistObj);
            return entryExistObj.getId();
        }
    }


    /**
     * Same upsert as saveFuncSecurityEntry, but an edit copies auth fields and auth object ids and
     * names instead of operations.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String saveAuthSecurityEntry(SecurityEntry entry) {
        entry.setAuthType(AuthType.Auth);
        SecurityEntry entryExistObj = getAuthSecurityEntry(entry);
        if (entryExistObj == null) {
            // add
            add(entry);
            return entry.getId();
        } else {//edit
            entryExistObj.setEx1(entry.getEx1());
            entryExistObj.setEx2(entry.getEx2());
            entryExistObj.setEx3(entry.getEx3());
            entryExistObj.setEx4(entry.getEx4());
            entryExistObj.setEx5(entry.getEx5());
            entryExistObj.setExtType(entry.getExtType());
            entryExistObj.setAuthFields(entry.getAuthFields());
            entryExistObj.setAuthObjIds(entry.getAuthObjIds());
            entryExistObj.setAuthObjNames(entry.getAuthObjNames());
            edit(entryExistObj);
            return entryExistObj.getId();
        }
    }

    /**
     * Returns the cached list when one exists. Otherwise it loads all rows and caches them; a null
     * result from the repository gives an empty list that is not cached, so the next call queries
     * again.
     */
    private List<SecurityEntry> getAll() {
        List<SecurityEntry> list = PersistenceUtility.getAllSecurityEntryCache();
        if (list != null) {
            return list;
        }
        List<SecurityEntry> entries = securityEntryRepository.findAll();
        if (entries == null) {
            return new ArrayList<>();
        }
        PersistenceUtility.setAllSecurityEntryCache(entries);
        return entries;
    }

    /**
     * Returns the first entry whose auth type and extType equal the key's and whose five Ex values
     * each equal the key's, with two nulls counting as equal. Example: key Ex1="A", Ex2=null
     * against a stored Ex1="A", Ex2="B" fails on Ex2, so the loop moves on; null is returned if
     * nothing passes.
     */
    private SecurityEntry findEntry(List<SecurityEntry> allEntries, SecurityEntry entry) {
        for (SecurityEntry entrynow : allEntries) {
            if (entrynow.getAuthType() != entry.getAuthType()
                    || !entrynow.getExtType().equals(entry.getExtType())) {
                continue;
            }
            boolean isnotnull = entrynow.getEx1() != null || entry.getEx1() != null;
            if (isnotnull && !Objects.equals(entrynow.getEx1(), entry.getEx1())) {
                continue;
            }
            isnotnull = entrynow.getEx2() != null || entry.getEx2() != null;
            if (isnotnull && !Objects.equals(entrynow.getEx2(), entry.getEx2())) {
                continue;
            }
            isnotnull = entrynow.getEx3() != null || entry.getEx3() != null;
            if (isnotnull && !Objects.equals(entrynow.getEx3(), entry.getEx3())) {
                continue;
            }
            isnotnull = entrynow.getEx4() != null || entry.getEx4() != null;
            if (isnotnull && !Objects.equals(entrynow.getEx4(), entry.getEx4())) {
                continue;
            }
            isnotnull = entrynow.getEx5() != null || entry.getEx5() != null;
            if (isnotnull && !Objects.equals(entrynow.getEx5(), entry.getEx5())) {
                continue;
            }
            return entrynow;
        }
        return null;
    }

    /**
     * Assigns a GUID if the id is blank and rejects a blank extType with IllegalArgumentException.
     * It then stamps tenant and creator, saves the entry and inserts its child rows.
     */
    @Transactional(rollbackFor = Exception.class)
    protected String add(SecurityEntry entry) {
        if (StringUtils.isBlank(entry.getId())) {
            entry.setId(PersistenceUtility.createGuid());
        }
        String msg = validMsg(entry);
        if (!StringUtils.isBlank(msg)) {
            throw new IllegalArgumentException(msg);
        }

        entry.setTenantId(PersistenceUtility.getCurrentTenant());
        Boolean isFunc = isFunc(entry);
        Boolean isAuth = isAuth(entry);

        // The entry id is copied onto the child rows before they are inserted, so they point at
        // the new entry.
        setEntryId(entry, isFunc);
        // An entry that is neither Func nor Auth gets an id but nothing is saved.
        if (!isFunc && !isAuth) {
            return entry.getId();
        }

        entry.setCreateInfo(
                PersistenceUtility.getCurrentUser(),
                PersistenceUtility.getCurrentDate());
        securityEntryRepository.save(entry);

        if (isFunc) {
            operationEntryManager.addWithNoTrans(entry.getOpRelations());
        }
        if (isAuth) {
            authFieldEntryManager.addWithNoTrans(entry.getAuthFields());
        }
        // The cache is cleared now and again after commit. The second clear drops any list that
        // was reloaded before this transaction's rows became visible.
        PersistenceUtility.removeAllSecurityEntryCahce();
        PersistenceUtility.afterCommit(PersistenceUtility::removeAllSecurityEntryCahce);
        return entry.getId();
    }

    /**
     * Returns an empty string when the entry is valid; callers treat any non-blank text as the
     * error message.
     */
    private String validMsg(SecurityEntry entry) {
        if (StringUtils.isBlank(entry.getExtType())) {
            return "权限设置扩展类型不允许为空！";
        }
        return "";
    }

    private Boolean isFunc(SecurityEntry entry) {
        if (entry.getAuthType() == AuthType.Func) {
            return true;
        }
        return false;
    }

    private Boolean isAuth(SecurityEntry entry) {
        if (entry.getAuthType() == AuthType.Auth) {
            return true;
        }
        return false;
    }

    /**
     * Func entries stamp the id on their operations. In every other case, including a Func entry
     * whose operation list is null, the id goes on the auth-field list if there is one.
     */
    private void setEntryId(SecurityEntry entry, Boolean isFunc) {
        if (isFunc && entry.getOpRelations() != null) {
            for (OperationEntry operationEntry : entry.getOpRelations()) {
                operationEntry.setEntryId(entry.getId());
            }
        } else if (entry.getAuthFields() != null) {
            for (AuthFieldEntry authFieldEntry : entry.getAuthFields()) {
                authFieldEntry.setEntryId(entry.getId());
            }
        }
    }


    /**
     * Replaces child rows by deleting all rows for the entry id and then inserting the given list.
     * Only the Auth branch stamps edit info and saves the entry row itself.
     */
    @Transactional(rollbackFor = Exception.class)
    public String edit(SecurityEntry entry) {
        Boolean isFunc = isFunc(entry);
        Boolean isAuth = isAuth(entry);
        setEntryId(entry, isFunc);
        String msg = validMsg(entry);
        if (!StringUtils.isBlank(msg)) {
        }
        if (isFunc) {
            operationEntryManager.deleteByEntryId(entry.getId());
            operationEntryManager.addWithNoTrans(entry.getOpRelations());
        }
        if (isAuth) {
            entry.setEditInfo(
                    PersistenceUtility.getCurrentUser(),
                    PersistenceUtility.getCurrentDate());
            securityEntryRepository.save(entry);
            authFieldEntryManager.deleteByEntryId(entry.getId());
            authFieldEntryManager.addWithNoTrans(entry.getAuthFields());
        }
        PersistenceUtility.removeAllSecurityEntryCahce();
        PersistenceUtility.afterCommit(PersistenceUtility::removeAllSecurityEntryCahce);
        return entry.getId();
    }

    /**
     * Calls getAll on this class, both child managers and the three permission managers fetched
     * from the Spring context, so their caches are filled before the first request.
     */
    public void initAll(){
        getAll();
        authFieldEntryManager.getAll();
        operationEntryManager.getAll();
        AuthFieldManager authFieldManager = SpringBeanUtils.getBean(AuthFieldManager.class);
        AuthorizationManager authObjManager = SpringBeanUtils.getBean(AuthorizationManager.class);
        AuthorizationOpManager authOpManager = SpringBeanUtils.getBean(AuthorizationOpManager.class);
        authFieldManager.getAll();
        authObjManager.getAll();
        authOpManager.getAll();
    }

}
