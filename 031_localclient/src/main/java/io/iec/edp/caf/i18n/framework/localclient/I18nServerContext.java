/*
 * Server-side i18n context that answers language, time zone and locale queries by delegating to
 * injected services and caching the results. Instance-level values are computed once and kept in
 * maps keyed by the fixed app code "pg01", filled with a check, lock, check-again pattern.
 * User-level values sit in plain fields, where 255 and an empty string mean not yet computed. The
 * request language comes from the CAF context when Spring provides one, else from the app default.
 * The locale stays null until setLocale builds it from the user setting.
 */
package io.iec.edp.caf.i18n.framework.localclient;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;
import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.i18n.framework.api.EcpUserI18NSetting;
import io.iec.edp.caf.i18n.framework.api.II18NUserSettingService;
import io.iec.edp.caf.i18n.framework.api.ILocaleBuilder;
import io.iec.edp.caf.i18n.framework.api.InternalI18nContext;
import io.iec.edp.caf.i18n.framework.api.language.IDefaultLanguageManager;
import io.iec.edp.caf.i18n.framework.api.utctime.ECPTimeZoneInfo;
import io.iec.edp.caf.i18n.framework.api.utctime.ITimeZoneInfoService;
import io.iec.edp.caf.i18n.framework.localclient.common.I18NUtils;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

/**
 * 服务端国际化上下文
 */
public class I18nServerContext implements InternalI18nContext {
    /**
     * Only the key "pg01" is ever written to these caches, and each map is also the lock for its
     * own fill.
     */
    private HashMap<String, String> instLangCodes = new HashMap<>();
    private HashMap<String, String> instTimeZoneIds = new HashMap<>();
    private HashMap<String, Double> instTimeOffsets = new HashMap<>();
    private String userTimeZoneId = "";
    /**
     * getUserTimeOffset tests for 255 to tell that the offset has not been loaded yet.
     */
    private double userTimeOffset = 255;

    //默认语言
    private Locale defaultLocale;

    private ITimeZoneInfoService timeZoneInfoService;
    private ILocaleBuilder localeBuilder;
    private II18NUserSettingService i18NUserSettingService;
    private IDefaultLanguageManager defaultLanguageManager;


    /**
     * The setters below can replace each collaborator later, but values already cached are not
     * recomputed.
     */
    public I18nServerContext(ITimeZoneInfoService iTimeZoneInfoService, ILocaleBuilder iLocaleBuilder, II18NUserSettingService i18NUserSettingService, IDefaultLanguageManager defaultLanguageManager){
        this.timeZoneInfoService = iTimeZoneInfoService;
        this.localeBuilder = iLocaleBuilder;
        this.i18NUserSettingService = i18NUserSettingService;
        this.defaultLanguageManager = defaultLanguageManager;
    }

    public void setTimeZoneInfoService(ITimeZoneInfoService service)
    {
        this.timeZoneInfoService = service;
    }

    public void setCultureInfoBuilder(ILocaleBuilder service)
    {
        this.localeBuilder = service;
    }

    public void setI18NUserSettingService(II18NUserSettingService service)
    {
        this.i18NUserSettingService = service;
    }


    public void setDefaultLanguageManager(IDefaultLanguageManager service)
    {
        this.defaultLanguageManager = service;
    }


    public String getInstLanguage() {

        String inst_Language = "";
        // The outer containsKey skips the lock once the value is cached, and the inner check under
        // the lock keeps two threads from both calling getInstLangCode. Because the finally block
        // returns, an exception is printed and the empty string comes back.
        try {
            String appCode = "pg01";
            if (!instLangCodes.containsKey(appCode)){
                synchronized (instLangCodes) {
                    if (!instLangCodes.containsKey(appCode)){
                        instLangCodes.put(appCode, getInstLangCode());
                    }
                }
            }
            inst_Language = instLangCodes.get(appCode);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return inst_Language;
        }
    }



    public String getAppLanguage() {
        return internalGetAppLanguage();
    }

    /**
     * The current request's language from the CAF context, else the app language.
     */
    public String getLanguage() {
        // The context service is resolved from the static Spring context on each call, so a
        // missing application context or a missing ICAFContextService bean both fall through. A
        // context language of "en" is returned as is; null or blank goes to getAppLanguage, which
        // with the DefaultLanguageManager bean yields "zh-CHS".
        ICAFContextService contextService = SpringBeanUtils.getApplicationContext() == null ? null
                : SpringBeanUtils.getApplicationContext().getBeanProvider(ICAFContextService.class).getIfAvailable();
        String language = contextService == null ? null : contextService.getLanguage();
        return StringUtils.isNotBlank(language) ? language : getAppLanguage();
    }

    public TimeZone getAppTimeZone() {
        // TimeZone.getTimeZone returns GMT for an ID it cannot parse, including the empty string
        // that getInstTimeZoneId returns on an exception.
        return TimeZone.getTimeZone(getInstTimeZoneId());
    }

    public List<String> getAvailableLanguages() {
        return I18NUtils.getLangCodeList();
    }

    public List<String> getAvailableCountries() {
        return I18NUtils.getRegionCodeList();
    }

    public List<String> getAvailableTimeZones() {
        List<String> ids = new ArrayList<>();
        // A null list from the service yields an empty list, not null.
        List<ECPTimeZoneInfo> timeZones = timeZoneInfoService.getTimeZones();
        if (timeZones != null) {
            for (ECPTimeZoneInfo timeZone : timeZones) {
                ids.add(timeZone.getId());
            }
        }
        return ids;
    }

    public double getInstTimeOffset() {
        // The method returns 8 if the lookup throws; internalGetInstTimeOffset also returns 8, so
        // the cached value and this fallback agree.
        double inst_TimeOffset = 8;
        try {
            String appCode = "pg01";
            if (!instTimeOffsets.containsKey(appCode)){
                synchronized (instTimeOffsets) {
                    if (!instTimeOffsets.containsKey(appCode)){
                        instTimeOffsets.put(appCode, internalGetInstTimeOffset(appCode));
                    }
                }
            }
            inst_TimeOffset = instTimeOffsets.get(appCode);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return inst_TimeOffset;
        }
    }

    public String getInstTimeZoneId() {
        String inst_TimeZone = "";
        try {
            String appCode = "pg01";
            if (!instTimeZoneIds.containsKey(appCode)){
                synchronized (instTimeZoneIds) {
                    if (!instTimeZoneIds.containsKey(appCode)){
                        instTimeZoneIds.put(appCode, getInstTimeZoneId(appCode));
                    }
                }
            }
            inst_TimeZone = instTimeZoneIds.get(appCode);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return inst_TimeZone;
        }
    }

    public double getUserTimeOffset() {
        double offset = 255;
        try {
            // On the first call the method looks up the zone for getUserTimeZoneId and stores its
            // base offset. If that throws, the exception is printed, 255 is returned and the
            // sentinel stays, so the next call tries again.
            if (userTimeOffset == 255) {
                ECPTimeZoneInfo timeZone = timeZoneInfoService.getTimeZone(getUserTimeZoneId());
                userTimeOffset = timeZone.getBaseOffset();
            }
            offset = userTimeOffset;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return offset;
        }
    }

    public String getUserTimeZoneId() {
        String user_TimeZoneId = "";
        try {
            // sessionValid returns true, so the first call stores "China Standard Time". The
            // user-setting branch below applies only while the field is still blank.
            if (StringUtils.isBlank(userTimeZoneId)) {
                if(this.sessionValid()) {
                    userTimeZoneId = "China Standard Time";
                }
            }
            // getUserI18NSettings is called twice here, once for the null check and once to read
            // the zone ID.
            if(StringUtils.isBlank(userTimeZoneId)&&getUserI18NSettings()!=null) {
                userTimeZoneId = getUserI18NSettings().getUserTimeZoneID();
            }
            user_TimeZoneId = userTimeZoneId;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return user_TimeZoneId;
        }
    }

    public EcpUserI18NSetting getUserI18NSettings() {
        return this.getUserI18NSetting();
    }


    private EcpUserI18NSetting getUserI18NSetting() {
        // A new ThreadLocal starts empty on each call, so every call fetches the setting from the
        // service for the fixed user ID "developer".
        ThreadLocal<EcpUserI18NSetting> cultureInfo = new ThreadLocal<EcpUserI18NSetting>();
        EcpUserI18NSetting setting = cultureInfo.get();
        if (setting == null) {
            setting = this.i18NUserSettingService.get("developer");
            cultureInfo.set(setting);
        }
        return setting;
    }

    public Locale getCurrentLocale() {
         return getLocale();
    }

    private String getInstLangCode() {
        return defaultLanguageManager.getDefaultLanguage();
    }

    private String internalGetAppLanguage() {

        return defaultLanguageManager.getAppDefaultLanguage();
    }


    private double internalGetInstTimeOffset(String appCode){
        return 8;
    }

    private String getInstTimeZoneId(String appCode){
        // The instance zone is the ID of the JVM's default zone, for example "Asia/Shanghai" on a
        // host set to that zone.
        return ZoneId.systemDefault().getId();
    }

    //获取默认语言的本地化语言设置
    private Locale getLocale()
    {
        return this.defaultLocale;
    }

    /**
     * getCurrentLocale returns null until this runs; it builds the locale from "zh-CN" and the
     * user setting through the injected locale builder.
     */
    public void setLocale()
    {
        this.defaultLocale=this.localeBuilder.BuildLocale("zh-CN",getUserI18NSettings());
    }


    private boolean sessionValid(){
        return true;
    }
}
