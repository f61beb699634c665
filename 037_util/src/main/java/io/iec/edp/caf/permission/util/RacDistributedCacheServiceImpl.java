/*
 * Caches permission design-time data per language and per tenant in a two-level layering cache.
 * getCache picks a named cache from the current language, and every string key in it holds a Map
 * from tenant id to that tenant's value. Getters read the map and return only the current tenant's
 * entry. Setters read the map, put or replace this tenant's entry, and write the whole map back,
 * or create a new map when the key is empty. Removals go through removeCache, which drops only the
 * current tenant's entry and leaves other tenants' data under the same key.
 */
package io.iec.edp.caf.permission.util;

import io.iec.edp.caf.boot.context.CAFContext;
import io.iec.edp.caf.commons.layeringcache.cache.Cache;
import io.iec.edp.caf.commons.layeringcache.manager.CacheManager;
import io.iec.edp.caf.commons.layeringcache.serializer.DefaultJsonSerializer;
import io.iec.edp.caf.commons.layeringcache.setting.LayeringCacheSetting;
import io.iec.edp.caf.commons.layeringcache.support.ExpireMode;
import io.iec.edp.caf.commons.utils.SpringBeanUtils;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 功能1.缓存key命名方式约束:相关类型前缀+数据id
 */

public class RacDistributedCacheServiceImpl implements RacCacheService {
    /**
     * Set once in the constructor; getCache uses it on every read and write.
     */
    private CacheManager cacheManager;
    /**
     * Shared by every per-language cache this class requests. First-level entries expire 100 days
     * after a write, with an initial capacity of 1000 and a maximum of 5000 entries. Second-level
     * entries expire after 30 days. Null values are allowed, and values are serialized as JSON.
     */
    private final LayeringCacheSetting layeringCacheSetting = new LayeringCacheSetting.Builder()
            //设置一级缓存
            .enableFirstCache()
            //设置一级缓存过期策略
            .firstCacheExpireMode(ExpireMode.WRITE).firstCacheExpireTime(100).firstCacheTimeUnit(TimeUnit.DAYS)
            //设置一级缓存初始大小和最大大小
            .firstCacheInitialCapacity(1000).firstCacheMaximumSize(5000)
            //设置二级缓存
            .enableSecondCache()
            .secondCacheExpireTime(30L).secondCacheTimeUnit(TimeUnit.DAYS)
            .allowNullValue(true)
            //设置倍率以及使用的序列化器
            .magnification(10)
            .dataSerializer(new DefaultJsonSerializer())
            .depict("权限预置数据").build();
    /**
     * The language of the current context chooses the cache getCache returns, so the same key
     * under two languages holds separate data.
     */
    String curLanguageCode() {
        return CAFContext.current.getLanguage();
    }
    /**
     * The tenant of the current context is the key inside each stored map, so each tenant sees and
     * changes only its own slot.
     */
    private int curTenantId(){return CAFContext.current.getTenantId();}

    /**
     * Built eagerly when the class initializes, so the constructor's Spring lookup runs at that
     * moment, and a CacheManager bean must already exist.
     */
    private static RacDistributedCacheServiceImpl instance = new RacDistributedCacheServiceImpl();

    public static RacDistributedCacheServiceImpl current(){
        return instance;
    }

    /**
     * Private, so current() is the only way to reach the shared instance.
     */
    private RacDistributedCacheServiceImpl(){
        cacheManager = SpringBeanUtils.getBean(CacheManager.class);
    }

    /**
     * 按语言环境区分缓存，使用２级缓存
     * @return
     */
    private Cache getCache() {
        // The cache manager keeps one Cache per name, and the name carries the language code, for
        // example "en" gives "sys_auth_en"; so later calls under the same language return the same
        // Cache instance.
        return cacheManager.getCache("sys_auth_" + this.curLanguageCode(),layeringCacheSetting);
    }

    /**
     * 获取所有的权限类型缓存
     * @return
     */
    @Override
    public List<Authorization> getAllAuthObjCache() {
        // This key holds the full list of authorization objects, one list per tenant.
        String key = "AuthobjAll";
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            // The cast is unchecked: it holds only if the value was stored through
            // setAllAuthObjCache.
            return (List<Authorization>)data.get(tenant);
        }
        // Unlike the other getters, a miss here returns a new empty list, not null. A miss means
        // the key is absent or this tenant has no entry.
        return new ArrayList<Authorization>();
    }

    /**
     * 设置所有的权限类型缓存
     * @param datas
     */
    @Override
    public void setAllAuthObjCache(List<Authorization> datas) {
        Integer tenant = this.curTenantId();
        String key = "AuthobjAll";
        // The existing map is fetched first so that other tenants' entries survive this tenant's
        // update.
        Map tenantCache = this.getCache().get(key, Map.class);
        //缓存中存在数据,直接替换数据
        if(tenantCache != null){
            // Both branches leave the tenant mapped to datas; replace runs only when a non-null
            // value is already there.
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,datas);
            }else{
                tenantCache.put(tenant,datas);
            }
            // The changed map, with all tenants' entries, is passed to put so the cache records
            // the update under this key.
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,List<Authorization>> newData = new ConcurrentHashMap<Integer, List<Authorization>>(16);
            newData.put(tenant, datas);
            this.getCache().put(key, newData);
        }
    }

    /**
     * 删除所有的权限类型缓存
     */
    @Override
    public void removeAllAuthObjCahce() {
        String key = "AuthobjAll";
        // Clears only the current tenant's entry; the key stays in the cache with the other
        // tenants' data.
        this.removeCache(key);
    }

    /**
     * 根据权限类型ID获得缓存中权限类型
     * @param id
     * @return
     */
    @Override
    public Authorization getAuthobjCacheById(String id) {
        Integer tenant = this.curTenantId();
        // Per-id keys join a prefix and the id; for example, id "42" becomes "auobj_42". This
        // keeps each object's tenant map apart from the "AuthobjAll" list.
        String key = "auobj_" + id;
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        // Returns null when the key was never set or when this tenant has no entry.
        if(null != data && data.containsKey(tenant))
            return (Authorization)data.get(tenant);
        return null;
    }

    /**
     * 根据权限类型ID设置缓存
     * @param id
     * @param data
     */
    @Override
    public void setAuthObjCacheById(String id, Authorization data) {
        // Follows the same read, update and write-back steps as the list setters, but on the
        // per-id key.
        String key = "auobj_" + id;
        Integer tenant = this.curTenantId();
        Map tenantCache = this.getCache().get(key, Map.class);
        if(tenantCache != null){
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,data);
            }else{
                tenantCache.put(tenant,data);
            }
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,Authorization> newData = new ConcurrentHashMap<Integer,Authorization>(16);
            newData.put(tenant, data);
            this.getCache().put(key, newData);
        }
    }

    /**
     * 根据权限类型ID删除缓存
     * @param id
     */
    @Override
    public void removeAuthObjCacheById(String id) {
        String key = "auobj_" + id;
        // The key must be built exactly as in the getter and setter, or the removal misses the
        // entry.
        this.removeCache(key);
    }

    /**
     * 获取所有的权限项缓存
     * @return
     */
    @Override
    public List<AuthorizationOp> getAllAuthOpCache() {
        // From here on, the getters return null on a miss, not an empty list, so callers must
        // check for null.
        String key = "AuthOpAll";
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            return (List<AuthorizationOp>)data.get(tenant);
        }
        return null;
    }

    /**
     * 设置所有的权限项缓存
     * @param allDatas
     */
    @Override
    public void setAllAuthOpCache(List<AuthorizationOp> allDatas) {
        // A null list is ignored, so the stored entry keeps its previous value and the
        // ConcurrentHashMap put below never receives null.
        if(allDatas == null){
            return;
        }
        Integer tenant = this.curTenantId();
        String key = "AuthOpAll";
        Map tenantCache = this.getCache().get(key, Map.class);
        if(tenantCache != null){
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,allDatas);
            }else{
                tenantCache.put(tenant,allDatas);
            }
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,List<AuthorizationOp>> newData = new ConcurrentHashMap<>(16);
            newData.put(tenant, allDatas);
            this.getCache().put(key,newData);
        }
    }

    /**
     * 删除所有的权限项缓存
     */
    @Override
    public void removeAllAuthOpCahce() {
        String key = "AuthOpAll";
        this.removeCache(key);
    }

    /**
     * 获取所有的权限项映射缓存
     * @return
     */
    @Override
    public List<AuthOpMap> getAllAuthOpMapCache() {
        // Holds the operation-to-mapping list, separate from the "AuthOpAll" operation list; each
        // is set and removed on its own.
        String key = "AuthOpMapAll";
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            return (List<AuthOpMap>)data.get(tenant);
        }
        return null;

    }

    /**
     * 设置所有的权限项映射缓存
     * @param datas
     */
    @Override
    public void setAllAuthOpMapCache(List<AuthOpMap> datas) {
        // This setter has no null check, unlike setAllAuthOpCache, so a null list reaches the map
        // put calls.
        String key = "AuthOpMapAll";
        Integer tenant = this.curTenantId();
        Map tenantCache = this.getCache().get(key, Map.class);
        if(tenantCache != null){
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,datas);
            }else{
                tenantCache.put(tenant,datas);
            }
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,List<AuthOpMap>> newData = new ConcurrentHashMap<>(16);
            newData.put(tenant, datas);
            this.getCache().put(key,newData);
        }
    }

    /**
     * 删除所有的权限项映射缓存
     */
    @Override
    public void removeAllAuthOpMapCahce() {
        String key = "AuthOpMapAll";
        this.removeCache(key);
    }

    /**
     * 获取所有的权限项实体缓存
     * @return
     */
    @Override
    public List<AuthEntry> getAllAuthEntryCache() {
        // "AuthEntryAll" is a different key from "AuthOpEntryAll", which getAllAuthOpEntryCache
        // reads, so the two lists are stored and cleared separately.
        String key = "AuthEntryAll";
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            return (List<AuthEntry>)data.get(tenant);
        }
        return null;
    }

    /**
     * 设置所有的权限项实体缓存
     * @param datas
     */
    @Override
    public void setAllAuthEntryCache(List<AuthEntry> datas) {
        String key = "AuthEntryAll";
        Integer tenant = this.curTenantId();
        Map tenantCache = this.getCache().get(key, Map.class);
        if(tenantCache != null){
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,datas);
            }else{
                tenantCache.put(tenant,datas);
            }
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,List<AuthEntry>> newData = new ConcurrentHashMap<>(16);
            newData.put(tenant, datas);
            this.getCache().put(key,newData);
        }
    }

    /**
     * 删除所有的权限项实体缓存
     */
    @Override
    public void removeAllAuthEntryCahce() {
        String key = "AuthEntryAll";
        this.removeCache(key);

    }

    /**
     * 获取所有的权限缓存
     * @return
     */
    @Override
    public List<GSPAuthPermission> getAllAuthPermissionCache() {
        // "AuthPermissionAll" holds every permission, while "permission_" keys hold per-group
        // lists. Clearing one leaves the other untouched.
        String key = "AuthPermissionAll";
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            return (List<GSPAuthPermission>)data.get(tenant);
        }
        return null;
    }

    /**
     * 根据ID获取缓存中的权限
     *
     * @param permissionGroupId
     * @return
     */
    @Override
    public List<GSPAuthPermission> getAuthPermissionsCacheByAuthId(String permissionGroupId) {
        // The group id is appended directly; for example, group "G1" reads key "permission_G1".
        String key = "permission_" + permissionGroupId;
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            return (List<GSPAuthPermission>)data.get(tenant);
        }
        return null;
    }

    /**
     * 根据ID设置缓存中的权限
     *
     * @param permissionGroupId
     * @param datas
     */
    @Override
    public void setAuthPermissionsCacheByAuthId(String permissionGroupId, List<GSPAuthPermission> datas) {
        // Writes only this group's list; the "AuthPermissionAll" list is not updated here.
        String key = "permission_" + permissionGroupId;
        Integer tenant = this.curTenantId();
        Map tenantCache = this.getCache().get(key, Map.class);
        if(tenantCache != null){
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,datas);
            }else{
                tenantCache.put(tenant,datas);
            }
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,List<GSPAuthPermission>> newData = new ConcurrentHashMap<>(16);
            newData.put(tenant, datas);
            this.getCache().put(key,newData);
        }
    }

    /**
     * 根据ID删除缓存中的权限
     *
     * @param permissionGroupId
     */
    @Override
    public void removeAuthPermissionsCacheByAuthId(String permissionGroupId) {
        // Uses the same "permission_" prefix as the getter and setter.
        this.removeCache("permission_" + permissionGroupId);
    }

    /**
     * 设置所有的权限缓存
     * @param datas
     */
    @Override
    public void setAllAuthPermissionCache(List<GSPAuthPermission> datas) {
        String key = "AuthPermissionAll";
        Integer tenant = this.curTenantId();
        Map tenantCache = this.getCache().get(key, Map.class);
        if(tenantCache != null){
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,datas);
            }else{
                tenantCache.put(tenant,datas);
            }
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,List<GSPAuthPermission>> newData = new ConcurrentHashMap<>(16);
            newData.put(tenant, datas);
            this.getCache().put(key,newData);
        }
    }

    /**
     * 删除所有的权限缓存
     */
    @Override
    public void removeAllAuthPermissionCahce() {
        String key = "AuthPermissionAll";
        this.removeCache(key);
    }

    /**
     * 获取所有的权限字段缓存
     * @return
     */
    @Override
    public List<AuthField> getAllAuthFieldCache() {
        // Keys are case-sensitive: "AuthFieldAll" holds the list, while the lower-case
        // "authfield_" prefix holds single fields by id.
        String key = "AuthFieldAll";
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            return (List<AuthField>)data.get(tenant);
        }
        return null;
    }

    /**
     * 根据字段id获取缓存中权限字段
     *
     * @param fieldId
     * @return
     */
    @Override
    public AuthField getAuthFieldCacheById(String fieldId) {
        // For example, field id "F9" reads key "authfield_F9".
        String key = "authfield_" + fieldId;
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            return (AuthField)data.get(tenant);
        }
        return null;
    }

    /**
     * 根据字段id设置缓存中权限字段
     *
     * @param fieldId
     * @param data
     */
    @Override
    public void setAuthFieldCacheById(String fieldId, AuthField data) {
        String key = "authfield_" + fieldId;
        Integer tenant = this.curTenantId();
        Map tenantCache = this.getCache().get(key, Map.class);
        if(tenantCache != null){
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,data);
            }else{
                tenantCache.put(tenant,data);
            }
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,AuthField> newData = new ConcurrentHashMap<>(16);
            newData.put(tenant, data);
            this.getCache().put(key,newData);
        }
    }

    /**
     * 根据字段id删除缓存中权限字段
     *
     * @param fieldId
     */
    @Override
    public void removeAuthFieldCahceById(String fieldId) {
        String key = "authfield_" + fieldId;
        this.removeCache(key);
    }

    /**
     * 设置所有的权限字段缓存
     * @param datas
     */
    @Override
    public void setAllAuthFieldCache(List<AuthField> datas) {
        String key = "AuthFieldAll";
        Integer tenant = this.curTenantId();
        Map tenantCache = this.getCache().get(key, Map.class);
        if(tenantCache != null){
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,datas);
            }else{
                tenantCache.put(tenant,datas);
            }
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,List<AuthField>> newData = new ConcurrentHashMap<>(16);
            newData.put(tenant, datas);
            this.getCache().put(key,newData);
        }

    }

    /**
     * 删除所有的权限字段缓存
     */
    @Override
    public void removeAllAuthFieldCahce() {
        String key = "AuthFieldAll";
        this.removeCache(key);
    }

    /**
     * 获取所有的权限逻辑计算字段缓存
     * @return
     */
    @Override
    public List<AuthLogicObj> getAllAuthLogicCache() {
        // Holds the logic-calculation field objects, one list per tenant.
        String key = "AuthLogicAll";
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            return (List<AuthLogicObj>)data.get(tenant);
        }
        return null;
    }

    /**
     * 设置所有的权限逻辑计算字段缓存
     * @param datas
     */
    @Override
    public void setAllAuthLogicCache(List<AuthLogicObj> datas) {
        // As with the operation list, a null list leaves the cached value unchanged.
        if(datas == null){
            return;
        }
        String key = "AuthLogicAll";
        Integer tenant = this.curTenantId();
        Map tenantCache = this.getCache().get(key, Map.class);
        if(tenantCache != null){
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,datas);
            }else{
                tenantCache.put(tenant,datas);
            }
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,List<AuthLogicObj>> newData = new ConcurrentHashMap<>(16);
            newData.put(tenant, datas);
            this.getCache().put(key,newData);
        }
    }

    /**
     * 删除所有的权限逻辑计算字段缓存
     */
    @Override
    public void removeAllAuthLogicCahce() {
        String key = "AuthLogicAll";
        this.removeCache(key);

    }

    /**
     * 根据id获取缓存中二次分配标识
     * @param id
     * @return
     */
    @Override
    public Object getReAssignInfoCacheById(String id) {
        // The stored value is a Boolean, returned as Object. A null result means nothing is cached
        // for this tenant, which is distinct from a stored false.
        String key = "reass_" + id;
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            return data.get(tenant);
        }
        return null;
    }

    /**
     * 根据id设置缓存中二次分配标识
     * @param id
     * @param bool
     */
    @Override
    public void setReAssignInfoCacheById(String id,Boolean bool) {
        String key = "reass_" + id;
        Integer tenant = this.curTenantId();
        Map tenantCache = this.getCache().get(key, Map.class);
        if(tenantCache != null){
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,bool);
            }else{
                tenantCache.put(tenant,bool);
            }
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,Boolean> newData = new ConcurrentHashMap<>(16);
            newData.put(tenant, bool);
            this.getCache().put(key,newData);
        }
    }
    /**
     * 根据id删除缓存中二次分配标识
     * @param id
     */
    @Override
    public void removeReAssignInfoCacheById(String id) {
        String key = "reass_" + id;
        this.removeCache(key);
    }

    /**
     * 根据id获取缓存中二次分配对象
     * @param id
     * @return
     */
    @Override
    public ReAssign getReAssignObjCacheById(String id) {
        // The "reassobj_" prefix differs from "reass_", so the flag and the object for the same id
        // never share a key; id "7" gives "reass_7" and "reassobj_7".
        String key = "reassobj_" + id;
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            return (ReAssign)data.get(tenant);
        }
        return null;
    }

    /**
     * 根据id设置缓存中二次分配对象
     * @param id
     * @param reAssigninfo
     */
    @Override
    public void setReAssignObjCacheById(String id,ReAssign reAssigninfo) {
        // Stores the reassignment object for this tenant under the id-based key.
        String key = "reassobj_" + id;
        Integer tenant = this.curTenantId();
        Map tenantCache = this.getCache().get(key, Map.class);
        if(tenantCache != null){
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,reAssigninfo);
            }else{
                tenantCache.put(tenant,reAssigninfo);
            }
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,ReAssign> newData = new ConcurrentHashMap<>(16);
            newData.put(tenant, reAssigninfo);
            this.getCache().put(key,newData);
        }
    }

    /**
     * 根据id删除缓存中二次分配对象
     * @param id
     */
    @Override
    public void removeReAssignObjCacheById(String id) {
        String key = "reassobj_" + id;
        this.removeCache(key);
    }

    /**
     * 获取所有的自定义权限对象缓存
     * @return
     */
    @Override
    public List<CustomAuObj> getAllCustomAuObjCache() {
        // The key name differs from the method name; "customAuthEntryAll" must match in the
        // getter, setter and remover.
        String key = "customAuthEntryAll";
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            return (List<CustomAuObj>)data.get(tenant);
        }
        return null;

    }

    /**
     * 设置所有的自定义权限对象缓存
     *
     * @param datas
     */
    @Override
    public void setAllCustomAuObjCache(List<CustomAuObj> datas) {
        String key = "customAuthEntryAll";
        Integer tenant = this.curTenantId();
        Map tenantCache = this.getCache().get(key, Map.class);
        if(tenantCache != null){
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,datas);
            }else{
                tenantCache.put(tenant,datas);
            }
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,List<CustomAuObj>> newData = new ConcurrentHashMap<>(16);
            newData.put(tenant, datas);
            this.getCache().put(key,newData);
        }
    }

    /**
     * 删除所有的自定义权限对象缓存
     */
    @Override
    public void removeAllCustomAuObjCahce() {
        String key = "customAuthEntryAll";
        this.removeCache(key);
    }


    /**
     * Clears the current tenant's entry under the four keys read by getAllSecurityEntryCache,
     * getAllFieldEntryCache, getAllAuthOpEntryCache and getAllOpEntryCache. Each call goes through
     * removeCache, so other tenants keep their data.
     */
    @Override
    public void removeAllSecurityEntryRefCache() {
        removeCache("SecurityEntryAll");
        removeCache("AuthFieldEntryAll");
        removeCache("AuthOpEntryAll");
        removeCache("FuncOpEntryAll");

    }

    /**
     * 获取所有的业务实体缓存
     * @return
     */
    @Override
    public List<SecurityEntry> getAllSecurityEntryCache() {
        // Read and cleared by its own methods and also cleared by removeAllSecurityEntryRefCache.
        String key = "SecurityEntryAll";
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            return (List<SecurityEntry>)data.get(tenant);
        }
        return null;
    }

    /**
     * 设置所有的业务实体缓存
     * @param datas
     */
    @Override
    public void setAllSecurityEntryCache(List<SecurityEntry> datas) {
        String key = "SecurityEntryAll";
        Integer tenant = this.curTenantId();
        Map tenantCache = this.getCache().get(key, Map.class);
        if(tenantCache != null){
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,datas);
            }else{
                tenantCache.put(tenant,datas);
            }
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,List<SecurityEntry>> newData = new ConcurrentHashMap<>(16);
            newData.put(tenant, datas);
            this.getCache().put(key,newData);
        }
    }

    /**
     * 删除所有的业务实体缓存
     */
    @Override
    public void removeAllSecurityEntryCahce() {
        String key = "SecurityEntryAll";
        this.removeCache(key);
    }

    /**
     * 获取所有的权限项实体缓存
     * @return
     */
    @Override
    public List<AuthOperationEntry> getAllAuthOpEntryCache() {
        // One of the keys removeAllSecurityEntryRefCache clears along with the other
        // security-entry lists.
        String key = "AuthOpEntryAll";
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            return (List<AuthOperationEntry>)data.get(tenant);
        }
        return null;
    }

    /**
     * 设置所有的权限项实体缓存
     * @param datas
     */
    @Override
    public void setAllAuthOpEntryCache(List<AuthOperationEntry> datas) {
        String key = "AuthOpEntryAll";
        Integer tenant = this.curTenantId();
        Map tenantCache = this.getCache().get(key, Map.class);
        if(tenantCache != null){
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,datas);
            }else{
                tenantCache.put(tenant,datas);
            }
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,List<AuthOperationEntry>> newData = new ConcurrentHashMap<>(16);
            newData.put(tenant, datas);
            this.getCache().put(key,newData);
        }
    }

    /**
     * 删除所有的权限项实体缓存
     */
    @Override
    public void removeAllAuthOpEntryCahce() {
        String key = "AuthOpEntryAll";
        this.removeCache(key);
    }

    /**
     * 获取所有的字段实体缓存
     * @return
     */
    @Override
    public List<AuthFieldEntry> getAllFieldEntryCache() {
        // "AuthFieldEntryAll" is separate from "AuthFieldAll", though both hold field data.
        String key = "AuthFieldEntryAll";
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            return (List<AuthFieldEntry>)data.get(tenant);
        }
        return null;
    }

    /**
     * 设置所有的字段实体缓存
     * @param datas
     */
    @Override
    public void setAllFieldEntryCache(List<AuthFieldEntry> datas) {
        String key = "AuthFieldEntryAll";
        Integer tenant = this.curTenantId();
        Map tenantCache = this.getCache().get(key, Map.class);
        if(tenantCache != null){
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,datas);
            }else{
                tenantCache.put(tenant,datas);
            }
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,List<AuthFieldEntry>> newData = new ConcurrentHashMap<>(16);
            newData.put(tenant, datas);
            this.getCache().put(key,newData);
        }
    }

    /**
     * 删除所有的字段实体缓存
     */
    @Override
    public void removeAllFieldEntryahce() {
        String key = "AuthFieldEntryAll";
        this.removeCache(key);
    }

    /**
     * 获取所有的功能操作项实体缓存
     * @return
     */
    @Override
    public List<OperationEntry> getAllOpEntryCache() {
        // Uses the "FuncOpEntryAll" key, which is also among those removeAllSecurityEntryRefCache
        // clears.
        String key = "FuncOpEntryAll";
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            return (List<OperationEntry>)data.get(tenant);
        }
        return null;
    }

    /**
     * 设置所有的功能操作项实体缓存
     * @param datas
     */
    @Override
    public void setAllOpEntryCache(List<OperationEntry> datas) {
        String key = "FuncOpEntryAll";
        Integer tenant = this.curTenantId();
        Map tenantCache = this.getCache().get(key, Map.class);
        if(tenantCache != null){
            if(tenantCache.get(tenant) != null){
                tenantCache.replace(tenant,datas);
            }else{
                tenantCache.put(tenant,datas);
            }
            this.getCache().put(key, tenantCache);
        }else{
            //key对应的value是map
            Map<Integer,List<OperationEntry>> newData = new ConcurrentHashMap<>(16);
            newData.put(tenant, datas);
            this.getCache().put(key,newData);
        }
    }

    /**
     * 删除所有的功能操作项实体缓存
     */
    @Override
    public void removeAllOpEntryCahce() {
        String key = "FuncOpEntryAll";
        this.removeCache(key);
    }

    @SuppressWarnings("unchecked")
	@Override
    public List<AuthYear> getAllYearsCache() {
        // The key has no "All" suffix and no id; the tenant lookup is the same as in the other
        // getters.
        String key = "AuthYear";
        Integer tenant = this.curTenantId();
        @SuppressWarnings("rawtypes")
        Map data = this.getCache().get(key, Map.class);
        if(null != data && data.containsKey(tenant)){
            return (List<AuthYear>)data.get(tenant);
        }
        return null;
    }

    /**
     * The single removal path for all keys: it changes only the current tenant's slot inside the
     * stored map.
     */
    private void removeCache(String key){
        Integer tenant = this.curTenantId();
        Map tenantCache = this.getCache().get(key, Map.class);
        // If the key is absent or this tenant has no entry, nothing is written back.
        if(tenantCache != null && tenantCache.containsKey(tenant)){
            tenantCache.remove(tenant);
            // The map goes back even if it is now empty, so the key stays in the cache with an
            // empty map.
            this.getCache().put(key, tenantCache);
        }
    }

}
