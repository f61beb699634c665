/*
 * Keeps the full time-zone list from the repository in memory, keyed by language, and answers
 * lookups from that copy. A static map holds one instance per key. Because the key never changes,
 * every caller after the first shares the first manager and the repository it was given. A read
 * loads the list on first use while holding the lock on the map. Save and delete write through the
 * repository and then clear the map, so the next read loads the list again.
 */
package io.iec.edp.caf.i18n.framework.localclient.utctime;

import io.iec.edp.caf.i18n.framework.api.utctime.ECPTimeZoneInfo;
import io.iec.edp.caf.i18n.framework.localclient.dac.TimeZoneInfoRepository;

import java.util.HashMap;
import java.util.List;

// 目前时区数据直接缓存
class TimeZoneInfoManagerImpl {
    /**
     * Maps a language tag to the list loaded for it; only "zh-CN" is ever stored. The map object
     * itself is the lock used for every cache access.
     */
    private HashMap<String, List<ECPTimeZoneInfo>> timeZoneInfos = new HashMap<>();
    private static HashMap<String, TimeZoneInfoManagerImpl> instances = new HashMap<>();
    private TimeZoneInfoRepository repository;


    private TimeZoneInfoManagerImpl(TimeZoneInfoRepository repo) {
        this.repository = repo;
    }

    static TimeZoneInfoManagerImpl getInstance(TimeZoneInfoRepository repo) {
    	// 此处的key为固定值
        String key = "TenantIdAppCode";
        // Once an instance exists under the key, the repo passed by later callers is ignored.
        if(!instances.containsKey(key)||instances.get(key)==null)
            instances.put(key,new TimeZoneInfoManagerImpl(repo));
        return instances.get(key);
    }

    public List<ECPTimeZoneInfo> getTimeZones(){
    	// 目前统一使用zh-CN
    	String language = "zh-CN";
        synchronized (timeZoneInfos)
        {
            if(!timeZoneInfos.containsKey(language)){
            	if(!timeZoneInfos.containsKey(language))
                    timeZoneInfos.put(language,repository.findAll());
            }
            return timeZoneInfos.get(language);
        }
    }

    /**
     * Writes go to the repository; the cache is dropped and reloaded on the next read.
     */
    public void save(ECPTimeZoneInfo timeZoneInfo){
        repository.save(timeZoneInfo);
        synchronized (timeZoneInfos){
            timeZoneInfos.clear();
        }
    }

    public void delete(String id){
        // The repository delete runs before the cache is cleared, so a read that follows reloads
        // the list without the removed entry.
        repository.deleteById(id);
        synchronized (timeZoneInfos){
            timeZoneInfos.clear();
        }
    }

    /**
     * 查询时区实例，时区数据直接从缓存中获取
     * @param id 时区id
     * @return 时区实体
     */
    public ECPTimeZoneInfo getTimeZone(String id){
        ECPTimeZoneInfo temp = new ECPTimeZoneInfo();
        List<ECPTimeZoneInfo> infos = getTimeZones();
        // Linear scan of the cached list by id; when nothing matches, the caller gets the new
        // empty entity created above instead of null.
        for (int i =0 ;i < infos.size(); i++){
            if(infos.get(i).getId().equals(id)){
                temp = infos.get(i);
                break;
            }
        }
        return temp;
    }
}
