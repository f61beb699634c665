/*
 * Turns a language code and the user's i18n setting into a java.util.Locale, and falls back to the
 * JVM default locale when the language code is blank.
 */
package io.iec.edp.caf.i18n.framework.localclient.common;

import io.iec.edp.caf.i18n.framework.api.EcpUserI18NSetting;
import io.iec.edp.caf.i18n.framework.api.ILocaleBuilder;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class LocaleBuilder implements ILocaleBuilder {

  /**
   * 构建Locale
   */
  @Override
  public Locale BuildLocale(String langCode, EcpUserI18NSetting userI18NSetting) {
    if (StringUtils.isBlank(langCode)) {
      return Locale.getDefault();
    }
    // Without a user region, the locale comes from the language code or language tag alone.
    if (
        userI18NSetting == null
            || StringUtils.isBlank(userI18NSetting.getUserRegionCode())) {
      return langCode.contains("-") ? Locale.forLanguageTag(langCode) : new Locale(langCode);
    }
    // With a region set, the language code is used as-is: "en" with region "US" gives en_US.
    return new Locale(langCode, userI18NSetting.getUserRegionCode());
  }
}
