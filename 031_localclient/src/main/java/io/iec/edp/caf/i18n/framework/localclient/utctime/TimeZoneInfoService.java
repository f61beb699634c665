/*
 * Implements the time-zone service on top of the shared caching manager, adding input checks and
 * exception handling. Single and bulk reads go straight to the manager and return null for a blank
 * id or any exception. The multilingual and label views are built from the bulk read, placing each
 * entity's one name under zh-CN. Saving does the reverse and keeps only the zh-CN name. Reads and
 * deletes print exceptions and swallow them, while save rethrows them wrapped.
 */
package io.iec.edp.caf.i18n.framework.localclient.utctime;

import io.iec.edp.caf.i18n.framework.api.utctime.ECPTimeZoneInfo;
import io.iec.edp.caf.i18n.framework.api.utctime.ITimeZoneInfoService;
import io.iec.edp.caf.i18n.framework.api.utctime.MultilingualTimeZone;
import io.iec.edp.caf.i18n.framework.api.utctime.TimeZoneLabel;
import io.iec.edp.caf.i18n.framework.localclient.dac.TimeZoneInfoRepository;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TimeZoneInfoService implements ITimeZoneInfoService {
    private static final String LANGUAGE = "zh-CN";
    private TimeZoneInfoManagerImpl timeZoneInfoManager ;

    public TimeZoneInfoService(TimeZoneInfoRepository repo){
        // Every service instance gets the same manager, so the repository passed to the first
        // construction is the one used.
        timeZoneInfoManager = TimeZoneInfoManagerImpl.getInstance(repo);
    }
    /**
     * 查询全量的时区实体信息
     * @return 返回当前系统所有的时区信息
     */
    public List<ECPTimeZoneInfo> getTimeZones(){
        // Any failure while loading is printed and becomes a null return, which the view methods
        // below treat as an empty list.
        try {
            return timeZoneInfoManager.getTimeZones();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询单个时区实体信息
     * @param id 需要查询的时区id
     * @return 返回查询到的时区信息
     */
    @Override
    public ECPTimeZoneInfo getTimeZone(String id){
        try {
            // A null, empty or whitespace-only id returns null without touching the cache.
            if (!StringUtils.isNotBlank(id))
                return null;
            return timeZoneInfoManager.getTimeZone(id);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The local store keeps one name per time zone, under the language its cache uses (zh-CN).
     */
    @Override
    public List<MultilingualTimeZone> getTimeZoneWithMultilingual(){
        List<MultilingualTimeZone> result = new ArrayList<>();
        List<ECPTimeZoneInfo> infos = getTimeZones();
        // A null list means the load failed, and the result then stays an empty list.
        if (infos != null) {
            for (ECPTimeZoneInfo info : infos) {
                MultilingualTimeZone timeZone = new MultilingualTimeZone();
                timeZone.setId(info.getId());
                timeZone.setBaseOffset(info.getBaseOffset());
                // Only the zh-CN entry is filled; no other language is added.
                timeZone.getNames().put(LANGUAGE, info.getName());
                result.add(timeZone);
            }
        }
        return result;
    }

    @Override
    public List<TimeZoneLabel> getTimeZoneLabels(){
        List<TimeZoneLabel> labels = new ArrayList<>();
        List<ECPTimeZoneInfo> infos = getTimeZones();
        if (infos != null) {
            for (ECPTimeZoneInfo info : infos) {
                // Each label pairs the zone id with its stored name, in cache order.
                labels.add(new TimeZoneLabel(info.getId(), info.getName()));
            }
        }
        return labels;
    }

    @Override
    public void saveWithMultilingual(MultilingualTimeZone timeZone){
        try {
            // A null zone or a blank id is skipped silently, and nothing is written.
            if (timeZone == null || StringUtils.isBlank(timeZone.getId()))
                return;
            ECPTimeZoneInfo info = new ECPTimeZoneInfo();
            info.setId(timeZone.getId());
            info.setBaseOffset(timeZone.getBaseOffset());
            // Names in other languages are dropped; if there is no zh-CN entry or no map, the name
            // is saved as null.
            info.setName(timeZone.getNames() == null ? null : timeZone.getNames().get(LANGUAGE));
            timeZoneInfoManager.save(info);
        }catch (Exception e)
        {
            e.printStackTrace();
            // Unlike the other methods, a save failure reaches the caller, wrapped in a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void delete(String timeZoneCode){
        try {
            // A blank code is ignored; any other code is used as the repository id for the delete.
            if (StringUtils.isNotBlank(timeZoneCode))
                timeZoneInfoManager.delete(timeZoneCode);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
