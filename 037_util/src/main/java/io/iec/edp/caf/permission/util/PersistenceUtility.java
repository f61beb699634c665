/*
 * Gathers static helpers shared by the permission code: fresh ids, the current user, tenant and
 * time, a hook that defers an action until the running Spring transaction commits, screening and
 * quoting of SQL text, deep copies of authorization operations, and thin pass-throughs to the
 * permission metadata cache. Each cache accessor looks up the cache service anew and calls its
 * same-named method, so this class holds no cached data of its own. Reads, writes and removals of
 * a kind go through separate calls, so the caller keeps a kind consistent after a change, for
 * example by wrapping a remove in afterCommit.
 */
package io.iec.edp.caf.permission.util;

import io.iec.edp.caf.boot.context.CAFContext;
import io.iec.edp.caf.datepermission.designtime.api.data.CustomAuObj;
import io.iec.edp.caf.datepermission.designtime.api.data.ReAssign;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthEntry;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthField;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthLogicObj;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthOpMap;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthYear;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.Authorization;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.AuthorizationOp;
import io.iec.edp.caf.permission.api.data.designtime.datapermission.GSPAuthPermission;
import io.iec.edp.caf.securityentry.api.data.AuthFieldEntry;
import io.iec.edp.caf.securityentry.api.data.AuthOperationEntry;
import io.iec.edp.caf.securityentry.api.data.OperationEntry;
import io.iec.edp.caf.securityentry.api.data.SecurityEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Helpers of the permission managers: ids, the current user, tenant and time, SQL text checks, and
 * the permission metadata caches ({@link RacMemoryCacheServiceImpl}).
 */
public class PersistenceUtility {
    private static final Pattern SQL_INJECTION = Pattern.compile(
            "'|;|--|/\\*|\\*/|\\b(select|insert|update|delete|drop|truncate|alter|create|exec|execute|union)\\b",
            Pattern.CASE_INSENSITIVE);

    private final EntityManagerProducer entityManagerProducer;

    public PersistenceUtility(EntityManagerProducer entityManagerProducer) {
        this.entityManagerProducer = entityManagerProducer;
    }

    /**
     * Fetched on every call instead of stored, so each helper below reaches whatever service
     * RacMemoryCacheServiceImpl.current() returns at that moment.
     */
    private static RacCacheService cache() {
        return RacMemoryCacheServiceImpl.current();
    }

    /**
     * A random UUID as 36 characters with hyphens; it is not checked against existing ids, so
     * uniqueness rests on the randomness of version 4 UUIDs.
     */
    public static String createGuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Read from CAFContext.current at each call; nothing is cached here, and the same holds for
     * the tenant below.
     */
    public static String getCurrentUser() {
        return CAFContext.current.getUserId();
    }

    public static int getCurrentTenant() {
        return CAFContext.current.getTenantId();
    }

    /**
     * A new Date from the system clock at each call; code that stamps several rows with one time
     * should call it once and reuse the value.
     */
    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * Runs the action once the current transaction commits, so a cache that a reader reloads from
     * the old rows before the commit does not stay. Outside a transaction it does nothing.
     */
    public static void afterCommit(Runnable action) {
        // Spring's registerSynchronization throws IllegalStateException when no synchronization is
        // active, so this guard turns the call into a silent no-op instead. The action is then
        // dropped, not run at once, and a caller that needs it outside a transaction must run it
        // itself.
        if (!TransactionSynchronizationManager.isSynchronizationActive())
            return;
        // Only afterCommit is overridden. On rollback that callback is not invoked, so the action
        // never runs and a cache cleared this way keeps its old content.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            @Override
            public void afterCommit() {
                action.run();
            }
        });
    }

    /**
     * True when the text holds a quote, a statement separator, a comment or an SQL keyword.
     */
    public static boolean containsSqlInjection(String text) {
        // Null gives false. find searches anywhere in the text, so a single match at any position
        // is enough to return true.
        return text != null && SQL_INJECTION.matcher(text).find();
    }

    /**
     * The condition "column in ('a','b')" for the values (quotes doubled); "1=0" for none.
     */
    public static String getFilterCondition(List<String> values, String column) {
        // The empty case returns a condition that is false for every row, instead of "column in
        // ()", which is not valid SQL; a null list is handled the same way.
        if (values == null || values.isEmpty()) {
            return "1=0";
        }
        // Each value is quoted and its single quotes are doubled: the values a and b'c with column
        // id give id in ('a','b''c'). A null element throws NullPointerException at replace, and
        // the column text is inserted as given.
        return column + " in (" + values.stream().map(v -> "'" + v.replace("'", "''") + "'").collect(Collectors.joining(",")) + ")";
    }

    /**
     * Deep copies of the operations.
     */
    public static List<AuthorizationOp> cloneAuthorizationOps(List<AuthorizationOp> ops) {
        // A null list throws NullPointerException at the loop; an empty list gives an empty list.
        // The result is a new list in the same order.
        List<AuthorizationOp> list = new ArrayList<>();
        for (AuthorizationOp op : ops) {
            try {
                // deepClone writes the operation through Java serialization and reads it back, so
                // each copy and everything it references are new objects. Changing a copy leaves
                // the passed list untouched, including a list taken from getAllAuthOpCache.
                list.add((AuthorizationOp) op.deepClone());
            } catch (Exception e) {
                // deepClone declares Exception, for example when a referenced object is not
                // serializable. It is wrapped in an unchecked exception so callers need no throws
                // clause, and the first failure ends the whole copy without returning a partial
                // list.
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    /**
     * From here on each method only delegates to the same-named method of the cache service. What
     * a get returns when nothing is cached, and whether a set stores or copies the list, is the
     * service's behaviour.
     */
    public static List<Authorization> getAllAuthObjCache() {
        return cache().getAllAuthObjCache();
    }

    /**
     * The list is handed over as given; a caller should not change it afterwards unless the
     * service is known to copy it.
     */
    public static void setAllAuthObjCache(List<Authorization> datas) {
        cache().setAllAuthObjCache(datas);
    }

    public static void removeAllAuthObjCahce() {
        cache().removeAllAuthObjCahce();
    }

    /**
     * Authorization objects are cached both as a whole list and per id, through separate calls, so
     * a change to one object may need both removeAuthObjCacheById and removeAllAuthObjCahce.
     */
    public static Authorization getAuthobjCacheById(String id) {
        return cache().getAuthobjCacheById(id);
    }

    public static void setAuthObjCacheById(String id, Authorization data) {
        cache().setAuthObjCacheById(id, data);
    }

    public static void removeAuthObjCacheById(String id) {
        cache().removeAuthObjCacheById(id);
    }

    /**
     * Operations read here can be copied with cloneAuthorizationOps before they are changed.
     */
    public static List<AuthorizationOp> getAllAuthOpCache() {
        return cache().getAllAuthOpCache();
    }

    public static void setAllAuthOpCache(List<AuthorizationOp> allDatas) {
        cache().setAllAuthOpCache(allDatas);
    }

    public static void removeAllAuthOpCahce() {
        cache().removeAllAuthOpCahce();
    }

    public static List<AuthOpMap> getAllAuthOpMapCache() {
        return cache().getAllAuthOpMapCache();
    }

    public static void setAllAuthOpMapCache(List<AuthOpMap> datas) {
        cache().setAllAuthOpMapCache(datas);
    }

    public static void removeAllAuthOpMapCahce() {
        cache().removeAllAuthOpMapCahce();
    }

    public static List<AuthEntry> getAllAuthEntryCache() {
        return cache().getAllAuthEntryCache();
    }

    public static void setAllAuthEntryCache(List<AuthEntry> datas) {
        cache().setAllAuthEntryCache(datas);
    }

    public static void removeAllAuthEntryCahce() {
        cache().removeAllAuthEntryCahce();
    }

    public static List<GSPAuthPermission> getAllAuthPermissionCache() {
        return cache().getAllAuthPermissionCache();
    }

    /**
     * Permissions are read either whole or as the list stored under one permission group id; the
     * whole list and each group's list are set and removed by separate calls.
     */
    public static List<GSPAuthPermission> getAuthPermissionsCacheByAuthId(String permissionGroupId) {
        return cache().getAuthPermissionsCacheByAuthId(permissionGroupId);
    }

    public static void setAuthPermissionsCacheByAuthId(String permissionGroupId, List<GSPAuthPermission> datas) {
        cache().setAuthPermissionsCacheByAuthId(permissionGroupId, datas);
    }

    public static void removeAuthPermissionsCacheByAuthId(String permissionGroupId) {
        cache().removeAuthPermissionsCacheByAuthId(permissionGroupId);
    }

    public static void setAllAuthPermissionCache(List<GSPAuthPermission> datas) {
        cache().setAllAuthPermissionCache(datas);
    }

    public static void removeAllAuthPermissionCahce() {
        cache().removeAllAuthPermissionCahce();
    }

    public static List<AuthField> getAllAuthFieldCache() {
        return cache().getAllAuthFieldCache();
    }

    /**
     * Auth fields, like authorization objects, have a whole list and per-id entries, each with its
     * own set and remove.
     */
    public static AuthField getAuthFieldCacheById(String fieldId) {
        return cache().getAuthFieldCacheById(fieldId);
    }

    public static void setAuthFieldCacheById(String fieldId, AuthField data) {
        cache().setAuthFieldCacheById(fieldId, data);
    }

    public static void removeAuthFieldCahceById(String fieldId) {
        cache().removeAuthFieldCahceById(fieldId);
    }

    public static void setAllAuthFieldCache(List<AuthField> datas) {
        cache().setAllAuthFieldCache(datas);
    }

    public static void removeAllAuthFieldCahce() {
        cache().removeAllAuthFieldCahce();
    }

    public static List<AuthLogicObj> getAllAuthLogicCache() {
        return cache().getAllAuthLogicCache();
    }

    public static void setAllAuthLogicCache(List<AuthLogicObj> datas) {
        cache().setAllAuthLogicCache(datas);
    }

    public static void removeAllAuthLogicCahce() {
        cache().removeAllAuthLogicCahce();
    }

    /**
     * Returned as Object although setReAssignInfoCacheById stores a Boolean, so callers cast the
     * result.
     */
    public static Object getReAssignInfoCacheById(String id) {
        return cache().getReAssignInfoCacheById(id);
    }

    public static void setReAssignInfoCacheById(String id, Boolean bool) {
        cache().setReAssignInfoCacheById(id, bool);
    }

    public static void removeReAssignInfoCacheById(String id) {
        cache().removeReAssignInfoCacheById(id);
    }

    /**
     * The ReAssign object itself, kept per id next to the Boolean info above; the two are set and
     * removed separately.
     */
    public static ReAssign getReAssignObjCacheById(String id) {
        return cache().getReAssignObjCacheById(id);
    }

    public static void setReAssignObjCacheById(String id, ReAssign reAssigninfo) {
        cache().setReAssignObjCacheById(id, reAssigninfo);
    }

    public static void removeReAssignObjCacheById(String id) {
        cache().removeReAssignObjCacheById(id);
    }

    public static List<CustomAuObj> getAllCustomAuObjCache() {
        return cache().getAllCustomAuObjCache();
    }

    public static void setAllCustomAuObjCache(List<CustomAuObj> datas) {
        cache().setAllCustomAuObjCache(datas);
    }

    public static void removeAllCustomAuObjCahce() {
        cache().removeAllCustomAuObjCahce();
    }

    /**
     * The security entry reference cache can only be removed through this class; there is no
     * getter or setter for it.
     */
    public static void removeAllSecurityEntryRefCache() {
        cache().removeAllSecurityEntryRefCache();
    }

    public static List<SecurityEntry> getAllSecurityEntryCache() {
        return cache().getAllSecurityEntryCache();
    }

    public static void setAllSecurityEntryCache(List<SecurityEntry> datas) {
        cache().setAllSecurityEntryCache(datas);
    }

    public static void removeAllSecurityEntryCahce() {
        cache().removeAllSecurityEntryCahce();
    }

    /**
     * Operation entries, field entries and plain operation entries each have their own whole list
     * with a get, a set and a remove.
     */
    public static List<AuthOperationEntry> getAllAuthOpEntryCache() {
        return cache().getAllAuthOpEntryCache();
    }

    public static void setAllAuthOpEntryCache(List<AuthOperationEntry> datas) {
        cache().setAllAuthOpEntryCache(datas);
    }

    public static void removeAllAuthOpEntryCahce() {
        cache().removeAllAuthOpEntryCahce();
    }

    public static List<AuthFieldEntry> getAllFieldEntryCache() {
        return cache().getAllFieldEntryCache();
    }

    public static void setAllFieldEntryCache(List<AuthFieldEntry> datas) {
        cache().setAllFieldEntryCache(datas);
    }

    public static void removeAllFieldEntryahce() {
        cache().removeAllFieldEntryahce();
    }

    public static List<OperationEntry> getAllOpEntryCache() {
        return cache().getAllOpEntryCache();
    }

    public static void setAllOpEntryCache(List<OperationEntry> datas) {
        cache().setAllOpEntryCache(datas);
    }

    public static void removeAllOpEntryCahce() {
        cache().removeAllOpEntryCahce();
    }

    /**
     * Years can only be read here; no method in this class sets or removes them.
     */
    public static List<AuthYear> getAllYearsCache() {
        return cache().getAllYearsCache();
    }
}
