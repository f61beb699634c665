/*
 * Chooses one language from a Language's sources; the url parameter name defaults to language.
 */
package io.iec.edp.caf.security.core.spring.language;

/**
 * 语言获取处理能力接口
 */
@FunctionalInterface
public interface LanguageTranslator {
    String translate(Language language);

    default String getUrlLanguageName() {
        return "language";
    }
}
