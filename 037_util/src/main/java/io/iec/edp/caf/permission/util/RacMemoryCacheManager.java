/*
 * Keeps objects in one process-wide map, each held through a SoftReference wrapper, so the garbage
 * collector may clear values under memory pressure. A lazily created holder-class singleton owns
 * the map, which set and setObject fill and get reads. A cleared value reads as null while its key
 * still counts as present.
 */
package io.iec.edp.caf.permission.util;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

public class RacMemoryCacheManager {
    /**
     * Static, but assigned in the private constructor, which the holder class runs once.
     */
    private static ConcurrentHashMap<String,  SoftReference<CacheObject>> map;

    private static class RacMemoryCacheManagerInstance {
        private static final RacMemoryCacheManager instance = new RacMemoryCacheManager();
    }

    private RacMemoryCacheManager() {
        map = new ConcurrentHashMap<>();
    }

    public static RacMemoryCacheManager getInstance() {

        return RacMemoryCacheManagerInstance.instance;

    }

    public void set(String key, String value) {
        // Blank keys, including null, are ignored, so nothing is stored.
        if (StringUtils.isBlank(key)) return;
        CacheObject object = new CacheObject(value, System.currentTimeMillis());
        map.put(key, new SoftReference<>(object));
    }

    public void setObject(String key, Object value) {
        if (StringUtils.isBlank(key)) return;
        CacheObject object = new CacheObject(value, System.currentTimeMillis());
        map.put(key, new SoftReference<>(object));
    }

    public Object get(String key) {
        // A null key returns null without calling ConcurrentHashMap.get, which rejects null keys.
        final SoftReference<CacheObject> reference = key != null ? map.get(key) : null;
        Object value;
        value = null;
        // A referent cleared by the garbage collector yields null, but the key stays in the map,
        // so contains still returns true.
        final CacheObject cacheObject = reference != null ? reference.get() : null;
        if (cacheObject != null) {
            value = cacheObject.getValue();
        }
        return value != null ? value : null;
    }

    public void remove(String key) {
        // A null key reaches ConcurrentHashMap.containsKey, which throws NullPointerException.
        if (contains(key)) map.remove(key);
    }

    public boolean contains(String key) {
        return map.containsKey(key);
    }

    /**
     * Copies each element into a new List of Object; a null list fails when the loop starts.
     */
    public static <T> List<Object> toObject(List<T> list){
        List<Object> objlist = new ArrayList<>();
        for (Object e:list){
            Object obj=e;
            objlist.add(obj);
        }
        return objlist;
    }

    private static class CacheObject {
        private  Object value;
        /**
         * Records the time of insertion in milliseconds; getValue returns only the value.
         */
        private long saveTime;

        private CacheObject(final Object value, final long saveTime) {
            this.value = value;
            this.saveTime = saveTime;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

}
