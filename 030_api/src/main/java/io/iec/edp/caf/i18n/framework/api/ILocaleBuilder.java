package io.iec.edp.caf.i18n.framework.api;

import java.util.Locale;

/**
 * Builds the Locale for a language code and a user's i18n settings.
 */
public interface ILocaleBuilder {
    Locale BuildLocale(String langCode, EcpUserI18NSetting userI18NSetting);
}
