package io.iec.edp.caf.i18n.framework.localclient.utctime;

import io.iec.edp.caf.i18n.framework.api.utctime.GSPTimeZoneInfo;
import io.iec.edp.caf.i18n.framework.api.utctime.ITimeZoneInfoService;
import io.iec.edp.caf.i18n.framework.localclient.dac.TimeZoneInfoRepository;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TimeZoneInfoService implements ITimeZoneInfoService {
    private TimeZoneInfoManagerImpl timeZoneInfoManager ;

    public TimeZoneInfoService(TimeZoneInfoRepository repo){
        timeZoneInfoManager = TimeZoneInfoManagerImpl.getInstance(repo);
    }
    /**
     * 查询全量的时区实体信息
     * @return 返回当前系统所有的时区信息
     */
    public List<GSPTimeZoneInfo> getTimeZones(){
        // Any failure, including the first repository load, is printed and turned into a null
        // result.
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
    public GSPTimeZoneInfo getTimeZone(String id){
        try {
            // Null, empty or whitespace-only ids return null without touching the cache or
            // repository.
            if (!StringUtils.isNotBlank(id))
                return null;
            // An id with no match yields an empty entity, not null.
            return timeZoneInfoManager.getTimeZone(id);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
