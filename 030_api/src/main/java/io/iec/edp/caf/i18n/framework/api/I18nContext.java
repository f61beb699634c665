/*
 * Exposes a process-wide singleton, current, that forwards language, time-zone and user-setting
 * queries to the InternalI18nContext bean. That bean is fetched from Spring on first use and
 * cached in a field. The four deprecated getters and getCurrentLocale answer without consulting
 * the bean.
 */
package io.iec.edp.caf.i18n.framework.api;

import io.iec.edp.caf.commons.utils.SpringBeanUtils;

import java.util.Locale;
import java.util.TimeZone;

public class I18nContext {
    private InternalI18nContext i18nServerContext = null;

    public static final I18nContext current = new I18nContext();

    private I18nContext() {
    }

    /**
     * While the cached field is null, each call asks SpringBeanUtils for the bean again; once a
     * non-null bean is stored, it is reused for the life of the singleton.
     */
    public InternalI18nContext getService() {
        if (i18nServerContext == null) {
            i18nServerContext = SpringBeanUtils.getBean(InternalI18nContext.class);
        }
        return i18nServerContext;
    }

    public String getLanguage() {
        if (i18nServerContext == null) {
            i18nServerContext = getService();
        }
        return i18nServerContext.getLanguage();
    }

    public String getInstLanguage() {
        if (i18nServerContext == null) {
            i18nServerContext = getService();
        }
        return i18nServerContext.getInstLanguage();
    }

    public String getAppLanguage() {
        if (i18nServerContext == null) {
            i18nServerContext = getService();
        }
        return i18nServerContext.getAppLanguage();
    }

    public TimeZone getAppTimeZone() {
        if (i18nServerContext == null) {
            i18nServerContext = getService();
        }
        return i18nServerContext.getAppTimeZone();
    }

    /**
     * Returns a fixed null instead of forwarding; the other deprecated getters likewise return
     * fixed null or -1 values.
     */
    @Deprecated
    public String getUserTimeZoneId() {
        return null;
    }

    @Deprecated
    public double getUserTimeOffset() {
        return -1;
    }

    @Deprecated
    public String getInstTimeZoneId() {
        return null;
    }

    @Deprecated
    public double getInstTimeOffset() {
        return -1;
    }

    /**
     * Resolves the bean but returns the JVM default locale, not a value taken from the bean.
     */
    public Locale getCurrentLocale() {
        if (i18nServerContext == null) {
            i18nServerContext = getService();
        }
        return Locale.getDefault();
    }

    public EcpUserI18NSetting getUserI18NSettings() {
        if (i18nServerContext == null) {
            i18nServerContext = getService();
        }
        return i18nServerContext.getUserI18NSettings();
    }
}
