package io.iec.edp.caf.security.core.spring.language;

import org.springframework.util.StringUtils;

/**
 * 默认的来源参数获取器
 * 策略如下:
 * 1.url优先
 * 2.header默认首个
 */
public class DefaultLanguageTranslator implements LanguageTranslator {
    @Override
    public String translate(Language language) {
        if (!StringUtils.isEmpty(language.getUrlLanguage())) {
            return language.getUrlLanguage();
        }

        // With no url language and a null or empty header list, no language is resolved.
        if (language.getHeaderLanguage() == null || language.getHeaderLanguage().isEmpty()) {
            return null;
        }
        return language.getHeaderLanguage().get(0);
    }
}
