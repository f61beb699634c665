/*
 * Boots the whole program and checks the i18n beans against stored reference data: languages,
 * regions, data formats, time zones, user settings, locale building and the current I18nContext.
 * Expectations rely on seeded rows: English under en, zh-CHS as the default and first enabled
 * language, a CN region, and China Standard Time at offset 8. Rows the tests create are keyed by a
 * random tag and deleted in finally blocks. The one shared row they change, the order of en, is
 * restored to the value read before the change.
 */
package io.iec.edp.caf.i18n.framework.localclient;

import io.iec.edp.caf.boot.CafBootApplication;
import io.iec.edp.caf.i18n.framework.api.EcpUserI18NSetting;
import io.iec.edp.caf.i18n.framework.api.I18nContext;
import io.iec.edp.caf.i18n.framework.api.II18NUserSettingService;
import io.iec.edp.caf.i18n.framework.api.ILocaleBuilder;
import io.iec.edp.caf.i18n.framework.api.dataformat.DataFormatLabel;
import io.iec.edp.caf.i18n.framework.api.dataformat.ECPDataFormat;
import io.iec.edp.caf.i18n.framework.api.dataformat.IDataFormatManager;
import io.iec.edp.caf.i18n.framework.api.dataformat.NumberFormatInfo;
import io.iec.edp.caf.i18n.framework.api.language.IDefaultLanguageManager;
import io.iec.edp.caf.i18n.framework.api.language.ILanguageManager;
import io.iec.edp.caf.i18n.framework.api.language.ILanguageService;
import io.iec.edp.caf.i18n.framework.api.region.ECPRegion;
import io.iec.edp.caf.i18n.framework.api.region.IRegionManager;
import io.iec.edp.caf.i18n.framework.api.utctime.ITimeZoneInfoService;
import io.iec.edp.caf.i18n.framework.api.utctime.MultilingualTimeZone;
import io.iec.edp.caf.i18n.framework.localclient.dac.DataFormatRepository;
import io.iec.edp.caf.i18n.framework.localclient.dac.LanguageRepository;
import io.iec.edp.caf.i18n.framework.localclient.language.LanguageService;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The i18n beans of I18nConfig in the started program.
 */
@SpringBootTest(classes = CafBootApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class I18nServicesTest {
    @Autowired
    private ILanguageService languageService;
    @Autowired
    private ILanguageManager languageManager;
    @Autowired
    private IRegionManager regionManager;
    @Autowired
    private IDataFormatManager dataFormatManager;
    /**
     * Injected next to the manager so tests can read the stored row directly instead of through
     * the manager.
     */
    @Autowired
    private DataFormatRepository dataFormatRepository;
    @Autowired
    private ITimeZoneInfoService timeZoneInfoService;
    @Autowired
    private IDefaultLanguageManager defaultLanguageManager;
    @Autowired
    private II18NUserSettingService userSettingService;
    @Autowired
    private ILocaleBuilder localeBuilder;
    @Autowired
    private LanguageRepository languageRepository;

    /**
     * First eight characters of a random UUID, used as the id and code of the rows these tests
     * create.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    @Test
    void i18nBeansServeLanguagesRegionsFormatsTimeZonesAndContext() {
        assertEquals("English", languageManager.get("en").getName(), "a first lookup fills the cache");
        assertEquals("English", languageService.getLanguage("en").getName());
        assertEquals("_chs", languageService.getFieldSuffix("zh-CHS"));
        assertEquals("zh-CHS", languageService.getEnabledLanguages().get(0).getCode());
        assertEquals("zh-CHS", defaultLanguageManager.getDefaultLanguage());

        ECPRegion region = new ECPRegion();
        region.setId(tag);
        region.setCode("GB");
        region.setCountryCode("GB");
        region.setName("United Kingdom");
        // Regions are added and read per language code, here zh-CN.
        regionManager.add(region, "zh-CN");
        try {
            assertEquals("United Kingdom", regionManager.getRegionByCode("GB", "zh-CN").getName());
            region.setName("Britain");
            // The same object is renamed and saved again under its id, so the lookup by code GB
            // must return the new name.
            regionManager.save(region, "zh-CN");
            assertEquals("Britain", regionManager.getRegionByCode("GB", "zh-CN").getName());
        } finally {
            // Deletes by id in the finally block so the GB row does not remain after the test.
            regionManager.delete(tag);
        }
        // The full region dictionary still includes the seeded CN entry once the test row is gone.
        assertTrue(regionManager.getAllRegionDict().stream().anyMatch(r -> "CN".equals(r.getCountryCode())));

        ECPDataFormat format = new ECPDataFormat();
        format.setId(tag);
        format.setCode(tag);
        format.setName("format " + tag);
        format.setLangCode("zh-CN");
        format.setDateFormat("yyyy-MM-dd");
        NumberFormatInfo numberFormat = new NumberFormatInfo();
        // Only the decimal digits are set. Reading 4 back through the repository shows the nested
        // number format is stored with the row.
        numberFormat.setNumberDecimalDigits(4);
        format.setNumberFormat(numberFormat);
        dataFormatManager.add(format);
        try {
            assertEquals(4, dataFormatRepository.findById(tag).get().getNumberFormat().getNumberDecimalDigits());
            assertEquals("yyyy-MM-dd", dataFormatManager.get(tag).getDateFormat());
            // The label list exposes format names, so the new format's name must be among them.
            assertTrue(dataFormatManager.getDataForamtLabels().stream().map(DataFormatLabel::getName)
                    .collect(Collectors.toList()).contains("format " + tag));
        } finally {
            dataFormatManager.delete(tag);
        }

        // The seeded zone is found by its name. Offsets are hours held as doubles, hence 8.0 here
        // and 5.5 below.
        assertEquals(8.0, timeZoneInfoService.getTimeZone("China Standard Time").getBaseOffset());
        MultilingualTimeZone zone = new MultilingualTimeZone();
        zone.setId(tag);
        zone.setBaseOffset(5.5);
        // Zone names are kept in a map keyed by language code.
        zone.getNames().put("zh-CN", "zone " + tag);
        timeZoneInfoService.saveWithMultilingual(zone);
        try {
            assertEquals(5.5, timeZoneInfoService.getTimeZone(tag).getBaseOffset());
        } finally {
            timeZoneInfoService.delete(tag);
        }
        // After deletion, getTimeZone returns an object with a null id rather than null itself.
        assertNull(timeZoneInfoService.getTimeZone(tag).getId());

        EcpUserI18NSetting setting = userSettingService.get("someone");
        // A user name with no stored data still yields a non-null setting object.
        assertNotNull(setting);
        setting.setUserRegionCode("US");
        // The language comes from the tag and the region from the user setting, giving en_US.
        assertEquals(new Locale("en", "US"), localeBuilder.BuildLocale("en", setting));

        // In this test thread the context reports zh-CHS for both the language and the
        // installation language.
        assertEquals("zh-CHS", I18nContext.current.getLanguage());
        assertEquals("zh-CHS", I18nContext.current.getInstLanguage());
        assertNotNull(I18nContext.current.getAppTimeZone());
        assertNotNull(I18nContext.current.getUserI18NSettings());
        // The context also exposes the i18n service, whose list of available zones holds the
        // seeded one.
        assertTrue(I18nContext.current.getService().getAvailableTimeZones().contains("China Standard Time"));
    }

    @Test
    void regionsOutsideTheKeywordListOrWithAnotherCountryAreNotStored() {
        ECPRegion unknown = new ECPRegion();
        unknown.setId(tag);
        unknown.setCode("ZZ");
        unknown.setCountryCode("ZZ");
        regionManager.add(unknown, "zh-CN");
        ECPRegion wrongCountry = new ECPRegion();
        wrongCountry.setId(tag + "hk");
        wrongCountry.setCode("HK");
        wrongCountry.setCountryCode("HK");
        regionManager.add(wrongCountry, "zh-CN");
        // Neither add call throws; both regions are dropped silently, which get shows by returning
        // null for their ids.
        assertNull(regionManager.get(tag, "zh-CN"));
        assertNull(regionManager.get(tag + "hk", "zh-CN"));
    }

    @Test
    void aLanguageTagWithRegionBuildsThatLocale() {
        // With no user setting, the region part of the tag zh-CN supplies the locale's country.
        assertEquals(new Locale("zh", "CN"), localeBuilder.BuildLocale("zh-CN", null));
    }

    @Test
    void aFormatSavedUnderAStoredCodeWithAnotherIdUpdatesTheStoredRow() {
        ECPDataFormat format = new ECPDataFormat();
        format.setId(tag);
        format.setCode(tag);
        format.setName("format " + tag);
        format.setLangCode("zh-CN");
        format.setNumberFormat(new NumberFormatInfo());
        dataFormatManager.add(format);
        try {
            // The id changes to tag plus b while the code stays tag. The save matches the stored
            // row by code, so the row with id tag gets the new name.
            format.setId(tag + "b");
            format.setName("renamed " + tag);
            dataFormatManager.save(format);
            assertEquals("renamed " + tag, dataFormatRepository.findById(tag).get().getName());
        } finally {
            // Deleting id tag removes the row that the save updated.
            dataFormatManager.delete(tag);
        }
    }

    @Test
    void aRegionSavedAsDisabledIsNoLongerAvailable() {
        ECPRegion region = new ECPRegion();
        region.setId(tag);
        region.setCode("GB");
        region.setCountryCode("GB");
        region.setEnabled(true);
        regionManager.add(region, "zh-CN");
        try {
            region.setEnabled(false);
            // The region is added enabled and then saved disabled; the available-region list must
            // then leave it out.
            regionManager.save(region, "zh-CN");
            assertFalse(regionManager.getAllAvailableRegions("zh-CN").stream().anyMatch(r -> tag.equals(r.getId())));
        } finally {
            regionManager.delete(tag);
        }
    }

    @Test
    void languageOrderIsStored() {
        // Reads the current order of en so the finally block can put it back.
        Integer old = languageRepository.findById("en").get().getOrder();
        HashMap<String, Integer> orders = new HashMap<>();
        orders.put("en", 42);
        languageManager.updateOrder(orders);
        try {
            assertEquals(42, languageRepository.findById("en").get().getOrder());
        } finally {
            // Reusing the same map with the old value restores the shared row for other tests.
            orders.put("en", old);
            languageManager.updateOrder(orders);
        }
    }

    @Test
    void aLanguageServiceBuiltForATenantAndAppReadsTheStoredLanguages() {
        // The constructor takes a tenant number and an app code. An instance built this way still
        // reads the stored languages and finds English.
        assertEquals("English", new LanguageService(1, "app1").getLanguage("en").getName());
    }
}
