/*
 * Builds a user's i18n setting from region and data-format records. get creates a fresh
 * EcpUserI18NSetting, and when it has neither a time zone nor a region code it looks the region up
 * through RegionManager. It then copies the region's time zone and the four formats of that
 * region's data format into the setting. Both managers are built in the constructor from the
 * repositories that the Spring configuration passes in.
 */
package io.iec.edp.caf.i18n.framework.localclient;

import io.iec.edp.caf.i18n.framework.api.EcpUserI18NSetting;
import io.iec.edp.caf.i18n.framework.api.II18NUserSettingService;
import io.iec.edp.caf.i18n.framework.api.dataformat.ECPDataFormat;
import io.iec.edp.caf.i18n.framework.api.region.ECPRegion;
import io.iec.edp.caf.i18n.framework.localclient.dac.DataFormatRepository;
import io.iec.edp.caf.i18n.framework.localclient.dac.RegionRepository;
import io.iec.edp.caf.i18n.framework.localclient.dataformat.DataFormatManager;
import io.iec.edp.caf.i18n.framework.localclient.region.RegionManager;

import org.apache.commons.lang3.StringUtils;

/**
 * 用户国际化设置服务的实现类
 */
public class I18NUserSettingService implements II18NUserSettingService {


    private final String RegionCode = "UserRegionCode";
    private final String DefaultLanguage = "DefaultLanguage";

    private final String TimeZoneID = "UserTimeZoneID";

    private final String NumberFormat = "UserNumberFormat";
    private final String DateFormat = "UserDateFormat";
    private final String TimeFormat = "UserTimeFormat";
    private final String AddressFormat = "UserAddressFormat";

    private RegionManager regionManager;
    private DataFormatManager dataFormatManager;

    /**
     * Each repository is wrapped in its own manager here, so these managers are separate instances
     * from the RegionManager and DataFormatManager beans, though both sit over the same repository
     * beans.
     */
    public I18NUserSettingService(RegionRepository regionRepository, DataFormatRepository dataFormatRepository)
    {
        regionManager = new RegionManager(regionRepository);
        dataFormatManager = new DataFormatManager(dataFormatRepository);
    }


    @Override
    public EcpUserI18NSetting get(String userID)
    {
        // A null or blank user ID returns null, which I18nServerContext.getUserTimeZoneId checks
        // before it reads a time zone.
        if(StringUtils.isNotBlank(userID))
        {
            EcpUserI18NSetting userI18NSetting = new EcpUserI18NSetting();

                if(StringUtils.isBlank(userI18NSetting.getUserTimeZoneID())&&StringUtils.isBlank(userI18NSetting.getUserRegionCode()))
                {
                    // The lookup passes the setting's region code with "zh-CN" as the second
                    // argument; a null region returns the setting with its fields as constructed.
                    ECPRegion region = regionManager.getRegionByCode(userI18NSetting.getUserRegionCode(), "zh-CN");
                    if(region != null)
                    {
                        //设置时区ID
                        userI18NSetting.setUserTimeZoneID(region.getTimeZoneID());

                        // The data format is fetched by the ID stored on the region, and the four
                        // setters below read from it directly.
                        ECPDataFormat dataFormat = dataFormatManager.get(region.getDataFormatID());

                        userI18NSetting.setUserDateFormat(dataFormat.getDateFormat());
                        userI18NSetting.setUserTimeFormat(dataFormat.getTimeFormat());
                        userI18NSetting.setUserNumberFormat(dataFormat.getNumberFormat());
                        userI18NSetting.setUserAddressFormat(dataFormat.getAddressFormat());
                    }
                }

            return userI18NSetting;
        }
        return null;
    }

    public void save(String userID, EcpUserI18NSetting setting)
    {
        if(StringUtils.isNotBlank(userID)&&setting!=null)
        {
        }
    }
}
