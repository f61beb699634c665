/*
 * Keeps permission design-time metadata (authorization subjects, operations, fields, formulas,
 * permissions, reassignments, security entries) in the process-wide store returned by
 * RacMemoryCacheManager.getInstance(), under fixed string keys. Each category has a get/set/remove
 * trio that must build the identical key, and the getters cast whatever object is stored and
 * return null on a miss. Subject, field, formula and custom-subject keys end in "_" plus the
 * current language suffix, so a value set under one language is invisible to, and not removed by,
 * calls made under another. The other categories share one entry across all languages. Only the
 * operation and field list setters deep-copy their input; other setters pass the caller's object
 * to setObject unchanged.
 */
package io.iec.edp.caf.permission.util;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.datepermission.designtime.api.data.CustomAuObj;
import io.iec.edp.caf.datepermission.designtime.api.data.ReAssign;
import io.iec.edp.caf.i18n.framework.api.language.ILanguageService;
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

/**
 * 内存缓存实现类
 */
public class RacMemoryCacheServiceImpl implements RacCacheService {
    /**
     * Language service whose getFieldSuffix() is read on every language-keyed call, so the
     * language active at call time, not at startup, decides which key is hit.
     */
    private static ILanguageService lang;

    static {
        // Runs once at class initialization, before the instance field below is created, because
        // static initializers run in textual order; every later call reuses this one bean.
        lang = SpringBeanUtils.getBean(ILanguageService.class);
    }

    /**
     * Holds no state of its own; all cached data lives in RacMemoryCacheManager, so any instance
     * of this class sees the same entries.
     */
    private static RacMemoryCacheServiceImpl instance = new RacMemoryCacheServiceImpl();

    public static RacMemoryCacheServiceImpl current() {
        return instance;
    }
    /**
     * 获取所有授权主体
     *
     * @return
     */
    @Override
    public List<Authorization> getAllAuthObjCache() {
        List<Authorization> entries = null;
        String i18nField="_"+lang.getFieldSuffix();
        String key = "AuthobjAll"+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cahceObject = cacheManager.get(key);
        if(cahceObject!=null){
            // Unchecked cast: it fails here only if the stored object is not a List at all;
            // element types are not checked until elements are read.
            entries=(List<Authorization>)cahceObject;
            return entries;
        }
        return null;
    }

    /**
     * 设置全部授权主体缓存
     *
     * @param entries
     */
    @Override
    public void setAllAuthObjCache(List<Authorization> entries) {
        String i18nField="_"+lang.getFieldSuffix();
        String key = "AuthobjAll"+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.setObject(key,entries);
    }

    @Override
    public void removeAllAuthObjCahce() {
        String i18nField="_"+lang.getFieldSuffix();
        String key = "AuthobjAll"+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove(key);
    }

    @Override
    public Authorization getAuthobjCacheById(String key) {
        Authorization field = null;
        String i18nField="_"+lang.getFieldSuffix();
        key=key+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cahceObject=cacheManager.get("authobj" + key);
        if(cahceObject!=null){
            field=(Authorization)cahceObject;
            return field;
        }
        return null;
    }

    @Override
    public void setAuthObjCacheById(String key, Authorization field) {
        String i18nField="_"+lang.getFieldSuffix();
        key=key+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        if (field != null) {
            cacheManager.setObject("authobj" + key,field);
        }
    }

    @Override
    public void removeAuthObjCacheById(String key) {
        String i18nField="_"+lang.getFieldSuffix();
        key=key+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove("authobj" + key);
    }

    /**
     * 获取所有授权操作
     *
     * @return
     */
    @Override
    public List<AuthorizationOp> getAllAuthOpCache() {
        List<AuthorizationOp> listCache = null;
        String key = "AuthOpAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cahceObject=cacheManager.get(key);
        if(cahceObject!=null){
            listCache=(List<AuthorizationOp>)cahceObject;
            return listCache;
        }
        return null;
    }

    @Override
    public void setAllAuthOpCache(List<AuthorizationOp> listCache) {
        // A null list leaves whatever is already cached untouched rather than clearing it.
        if (listCache == null) {
            return;
        }
        // 此处数据深复制一次，防止外部修改时全部修改
        List<AuthorizationOp> list = PersistenceUtility.cloneAuthorizationOps(listCache);
        String key = "AuthOpAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        // Stores the clone, so later edits to the caller's listCache do not alter the cached data;
        // the getter returns the stored object without making another copy in this class.
        cacheManager.setObject(key,list);
    }

    @Override
    public void removeAllAuthOpCahce() {
        String key = "AuthOpAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove(key);
    }

    /**
     * 获取所有操作映射关系
     *
     * @return
     */
    @Override
    public List<AuthOpMap> getAllAuthOpMapCache() {
        List<AuthOpMap> entries = null;
        String key = "AuthOpMapAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cahceObject=cacheManager.get(key);
        if(cahceObject!=null){
            entries=(List<AuthOpMap>)cahceObject;
            return entries;
        }
        return null;
    }
    @Override
    @SuppressWarnings("unchecked")
    public void setAllAuthOpMapCache(List<AuthOpMap> entries) {
        String key = "AuthOpMapAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.setObject(key,entries);
    }

    @Override
    public void removeAllAuthOpMapCahce() {
        String key = "AuthOpMapAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove(key);
    }

    /**
     * 获取所有的AuthEntry
     *
     * @return
     */
    @Override
    public List<AuthEntry> getAllAuthEntryCache() {
        List<AuthEntry> entries = null;
        String key = "AuthEntryAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cahceObject=cacheManager.get(key);
        if(cahceObject!=null){
            entries=(List<AuthEntry>)cahceObject;
            return entries;
        }
        return null;
    }
    @Override
    @SuppressWarnings("unchecked")
    public void setAllAuthEntryCache(List<AuthEntry> entries) {
        String key = "AuthEntryAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.setObject(key,entries);
    }

    @Override
    public void removeAllAuthEntryCahce() {
        String key = "AuthEntryAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove(key);
    }

    /**
     * 获取所有授权规则
     *
     * @return
     */
    @Override
    public List<GSPAuthPermission> getAllAuthPermissionCache() {
        List<GSPAuthPermission> entries = null;
        String key = "AuthPermissionAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cahceObject=cacheManager.get(key);
        if(cahceObject!=null){
            entries =(List<GSPAuthPermission>)cahceObject;
            return entries;
        }
        return null;
    }

    @Override
    /**
     * 根据AuthID获取缓存的AuthPermission
     * */
    public List<GSPAuthPermission> getAuthPermissionsCacheByAuthId(String key){
        List<GSPAuthPermission> permissions = null;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cahceObject=cacheManager.get("permission_" + key);
        if(cahceObject!=null){
            permissions=(List<GSPAuthPermission>)cahceObject;
            return permissions;
        }
        return null;
    }

    @Override
    /**
     * 设置某个授权主体的AuthPermission
     * */
    public void setAuthPermissionsCacheByAuthId(String key,List<GSPAuthPermission> entries){
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.setObject("permission_" + key,entries);
    }

    @Override
    /**
     * 删除某个授权主体的AuthPermission
     * */
    public void removeAuthPermissionsCacheByAuthId(String key){
        // Removes only this subject's list; other subjects and the full list stay cached.
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove("permission_" + key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAllAuthPermissionCache(List<GSPAuthPermission> entries) {
        String key = "AuthPermissionAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.setObject(key,entries);
    }

    @Override
    public void removeAllAuthPermissionCahce() {
        String key = "AuthPermissionAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove(key);
    }

    /**
     * 获取所有授权字段
     *
     * @return
     */
    @Override
    public List<AuthField> getAllAuthFieldCache() {
        List<AuthField> listCache = null;
        String key = "AuthFieldAll";
        String i18nField="_"+lang.getFieldSuffix();
        key=key+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cahceObject=cacheManager.get(key);
        if(cahceObject!=null){
            listCache=(List<AuthField>)cahceObject;
            return listCache;
        }
        return null;
    }

    /**
     * 根据字段id获取缓存
     *
     * @param key
     * @return
     */
    @Override
    public AuthField getAuthFieldCacheById(String key) {
        String i18nField="_"+lang.getFieldSuffix();
        key=key+i18nField;
        AuthField field = null;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cahceObject=cacheManager.get("authfield" + key);
        if(cahceObject!=null){
            field=(AuthField)cahceObject;
            return field;
        }

        return null;
    }

    @Override
    public void setAuthFieldCacheById(String key, AuthField field) {
        String i18nField="_"+lang.getFieldSuffix();
        key=key+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        if (field != null) {
            cacheManager.setObject("authfield" + key,field);
        }

    }

    @Override
    public void removeAuthFieldCahceById(String key) {
        String i18nField="_"+lang.getFieldSuffix();
        key=key+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove("authfield" + key);
    }

    @Override
    public void setAllAuthFieldCache(List<AuthField> entries) {
        if (entries == null) {
            return;
        }
        List<AuthField> list = new ArrayList<AuthField>();
        try {
            // A null element or any cloning exception jumps to the catch, so the whole update is
            // abandoned and setObject is never reached; the cache keeps its previous list.
            for (AuthField item : entries) {
                list.add((AuthField) item.deepClone());
            }
        } catch (Exception ex) {
            // The thrown RuntimeException carries only the fixed message, not the exception caught
            // above.
            throw new RuntimeException("复制权限字段出错！");
        }
        // Key built after cloning, the same "AuthFieldAll_" plus suffix the getter reads.
        String key = "AuthFieldAll";
        String i18nField="_"+lang.getFieldSuffix();
        key=key+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.setObject(key,list);
    }

    @Override
    public void removeAllAuthFieldCahce() {
        String key = "AuthFieldAll";
        String i18nField="_"+lang.getFieldSuffix();
        key=key+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove(key);
    }

    /**
     * 获取所有授权公式
     *
     * @return
     */
    @Override
    public List<AuthLogicObj> getAllAuthLogicCache() {
        // Reads "AuthLogicAll_" plus the suffix; null on miss.
        List<AuthLogicObj> entries = null;
        String key = "AuthLogicAll";
        String i18nField="_"+lang.getFieldSuffix();
        key=key+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cahceObject=cacheManager.get(key);
        if(cahceObject!=null){
            entries=(List<AuthLogicObj>)cahceObject;
            return entries;
        }
        return null;
    }

    @Override
    public void setAllAuthLogicCache(List<AuthLogicObj> entries) {
        if (entries == null) {
            return;
        }
        String key = "AuthLogicAll";
        String i18nField="_"+lang.getFieldSuffix();
        key=key+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.setObject(key,entries);
    }

    @Override
    public void removeAllAuthLogicCahce() {
        String key = "AuthLogicAll";
        String i18nField="_"+lang.getFieldSuffix();
        key=key+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove(key);
    }

    /**
     * 获取被代理人头id是否存在缓存
     *
     * @param key
     * @return
     */
    @Override
    public Object getReAssignInfoCacheById(String key) {
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        return cacheManager.get("reass" + key);
    }

    @Override
    public void setReAssignInfoCacheById(String key, Boolean bool) {
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        if (bool != null) {
            cacheManager.setObject("reass" + key,bool);
        }
    }

    @Override
    public void removeReAssignInfoCacheById(String key) {
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove("reass" + key);
    }

    @Override
    public ReAssign getReAssignObjCacheById(String key) {
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cacheObject=cacheManager.get("reassobj" + key);
		ReAssign obj = null;
		if (cacheObject != null) {
			obj = (ReAssign) cacheObject;
		}
		return obj;
    }

    @Override
    public void setReAssignObjCacheById(String key, ReAssign reassign) {
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        if (reassign != null) {
            cacheManager.setObject("reassobj" + key,reassign);
        }
    }

    @Override
    public void removeReAssignObjCacheById(String key) {
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove("reassobj" + key);
    }

    /**
     * 获取所有自定义授权主体
     *
     * @return
     */
    @Override
    public List<CustomAuObj> getAllCustomAuObjCache() {
        List<CustomAuObj> entries = null;
        String i18nField="_"+lang.getFieldSuffix();
        String key = "customAuthEntryAll"+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cahceObject=cacheManager.get(key);
        if(cahceObject!=null){
            entries=(List<CustomAuObj>)cahceObject;
            return entries;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAllCustomAuObjCache(List<CustomAuObj> entries) {
        String i18nField="_"+lang.getFieldSuffix();
        String key = "customAuthEntryAll"+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.setObject(key,entries);
    }


    @Override
    public void removeAllCustomAuObjCahce() {
        String i18nField="_"+lang.getFieldSuffix();
        String key = "customAuthEntryAll"+i18nField;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove(key);
    }

    @Override
    public void removeAllSecurityEntryRefCache() {
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
		cacheManager.remove("SecurityEntryAll");
		cacheManager.remove("AuthFieldEntryAll");
		cacheManager.remove("AuthOpEntryAll");
		cacheManager.remove("FuncOpEntryAll");

    }

    /**
     * 安全实体
     *
     * @return
     */
    @Override
    public List<SecurityEntry> getAllSecurityEntryCache() {
        List<SecurityEntry> entries = null;
        String key = "SecurityEntryAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cahceObject=cacheManager.get(key);
        if(cahceObject!=null){
            entries=(List<SecurityEntry>)cahceObject;
            return entries;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAllSecurityEntryCache(List<SecurityEntry> entries) {
        String key = "SecurityEntryAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.setObject(key,entries);
    }

    @Override
    public void removeAllSecurityEntryCahce() {
        String key = "SecurityEntryAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove(key);
    }

    /**
     * 权限操作实体
     *
     * @return
     */
    @Override
    public List<AuthOperationEntry> getAllAuthOpEntryCache() {
        List<AuthOperationEntry> entries = null;
        String key = "AuthOpEntryAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cahceObject=cacheManager.get(key);
        if(cahceObject!=null){
            entries=(List<AuthOperationEntry>)cahceObject;
            return entries;
        }
        return null;
    }

    @Override
    public void setAllAuthOpEntryCache(List<AuthOperationEntry> entries) {
        String key = "AuthOpEntryAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.setObject(key,entries);
    }

    @Override
    public void removeAllAuthOpEntryCahce() {
        String key = "AuthOpEntryAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove(key);
    }

    /**
     * 字段授权实体
     *
     * @return
     */
    @Override
    public List<AuthFieldEntry> getAllFieldEntryCache() {
        List<AuthFieldEntry> entries = null;
        String key = "AuthFieldEntryAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cahceObject=cacheManager.get(key);
        if(cahceObject!=null){
            entries=(List<AuthFieldEntry>)cahceObject;
            return entries;
        }
        return null;
    }

    @Override
    public void setAllFieldEntryCache(List<AuthFieldEntry> entries) {
        String key = "AuthFieldEntryAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.setObject(key,entries);
    }

    @Override
    public void removeAllFieldEntryahce() {
        String key = "AuthFieldEntryAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove(key);
    }

    /**
     * 功能操作实体
     *
     * @return
     */
    @Override
    public List<OperationEntry> getAllOpEntryCache() {
        List<OperationEntry> entries = null;
        String key = "FuncOpEntryAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cahceObject=cacheManager.get(key);
        if(cahceObject!=null){
            entries=(List<OperationEntry>)cahceObject;
            return entries;
        }
        return null;
    }

    @Override
    public void setAllOpEntryCache(List<OperationEntry> entries) {
        String key = "FuncOpEntryAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.setObject(key,entries);
    }

    @Override
    public void removeAllOpEntryCahce() {
        String key = "FuncOpEntryAll";
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        cacheManager.remove(key);
    }

    @Override
    public List<AuthYear> getAllYearsCache() {
        List<AuthYear> years = null;
        RacMemoryCacheManager cacheManager= RacMemoryCacheManager.getInstance();
        Object cahceObject=cacheManager.get("AuthYear");
        if(cahceObject!=null){
            years=(List<AuthYear>)cahceObject;
            return years;
        }
        return null;
    }
}
