/*
 * Spring configuration that wires the i18n local client. It scans entity types under the api
 * package, enables JPA repositories in the dac package, injects those four repositories into
 * fields, and exposes each service as a bean built from them. I18nServerContext is the one bean
 * that depends on other beans: it receives the time zone service, locale builder, user setting
 * service and default language manager as parameters. The region and data-format repositories each
 * feed both their own manager bean and the user setting service.
 */
package io.iec.edp.caf.i18n.framework.localclient;

import io.iec.edp.caf.core.context.ICAFContextService;
import io.iec.edp.caf.i18n.framework.api.II18NUserSettingService;
import io.iec.edp.caf.i18n.framework.api.ILocaleBuilder;
import io.iec.edp.caf.i18n.framework.api.dataformat.IDataFormatManager;
import io.iec.edp.caf.i18n.framework.api.language.IDefaultLanguageManager;
import io.iec.edp.caf.i18n.framework.api.language.ILanguageManager;
import io.iec.edp.caf.i18n.framework.api.language.ILanguageService;
import io.iec.edp.caf.i18n.framework.api.region.IRegionManager;
import io.iec.edp.caf.i18n.framework.api.resource.IResourceLocalizer;
import io.iec.edp.caf.i18n.framework.api.utctime.ITimeZoneInfoService;
import io.iec.edp.caf.i18n.framework.localclient.common.LocaleBuilder;
import io.iec.edp.caf.i18n.framework.localclient.dac.DataFormatRepository;
import io.iec.edp.caf.i18n.framework.localclient.dac.LanguageRepository;
import io.iec.edp.caf.i18n.framework.localclient.dac.RegionRepository;
import io.iec.edp.caf.i18n.framework.localclient.dac.TimeZoneInfoRepository;
import io.iec.edp.caf.i18n.framework.localclient.dataformat.DataFormatManager;
import io.iec.edp.caf.i18n.framework.localclient.i18nresource.I18nResourceLocalizer;
import io.iec.edp.caf.i18n.framework.localclient.language.LanguageManager;
import io.iec.edp.caf.i18n.framework.localclient.language.LanguageService;
import io.iec.edp.caf.i18n.framework.localclient.region.RegionManager;
import io.iec.edp.caf.i18n.framework.localclient.utctime.TimeZoneInfoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * i18n初始化配置
 */
@Configuration
@EntityScan("io.iec.edp.caf.i18n.framework.api.*")
@EnableJpaRepositories(basePackages = "io.iec.edp.caf.i18n.framework.localclient.dac")
public class I18nConfig {

    @Autowired
    private LanguageRepository lrepo;
    @Autowired
    private RegionRepository rrepo;
    @Autowired
    private TimeZoneInfoRepository trepo;
    @Autowired
    private DataFormatRepository drepo;

    //I18NResourceLocalizer 多语相关配置
    @Bean
    public IResourceLocalizer returnIResourceLocalizer() {
        return new I18nResourceLocalizer();
    }

    @Bean
    public IDataFormatManager returnIDataFormatManager() {
        return new DataFormatManager(this.drepo);
    }

    /**
     * The language service is the only bean here that also needs the CAF context service, which
     * the container resolves and passes in.
     */
    @Bean
    public ILanguageService returnILanguageService(ICAFContextService context) {
        return new LanguageService(this.lrepo, context);
    }

    /**
     * LanguageService and LanguageManager are built over the same language repository.
     */
    @Bean
    public ILanguageManager returnILanguageManager() {
        return new LanguageManager(this.lrepo);
    }

    @Bean
    public IRegionManager returnIRegionManager() {
        return new RegionManager(this.rrepo);
    }

    @Bean
    public ITimeZoneInfoService returnITimeZoneInfoService() {
        return new TimeZoneInfoService(this.trepo);
    }

    /**
     * This manager needs no repository; its answers are fixed, and I18nServerContext takes it as
     * its language source.
     */
    @Bean
    public IDefaultLanguageManager returnIDefaultLanguageManager() {
        return new DefaultLanguageManager();
    }

    @Bean
    public II18NUserSettingService returnII18NUserSettingService(){
        return new I18NUserSettingService(this.rrepo,this.drepo);
    }

    @Bean
    public LocaleBuilder returnLocaleBuilder(){
        // Registered under the concrete LocaleBuilder type. The ILocaleBuilder parameter below is
        // satisfied by this bean.
        return new LocaleBuilder();
    }

    @Bean
    public I18nServerContext returnI18nServerContext(ITimeZoneInfoService timeZoneInfoService, ILocaleBuilder localeBuilder,
                                                     II18NUserSettingService i18NUserSettingService, IDefaultLanguageManager defaultLanguageManager)

    {
        // Collaborators come in as bean method parameters rather than calls to the bean methods, so
        // the context gets the container-managed instances.
        return new I18nServerContext(timeZoneInfoService,localeBuilder, i18NUserSettingService,defaultLanguageManager);
    }

}
