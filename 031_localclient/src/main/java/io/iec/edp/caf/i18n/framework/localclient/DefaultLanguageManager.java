/*
 * Answers default-language queries with one fixed code: both the application default and the
 * instance default come from the constant DefaultLangCode, so every caller, including
 * I18nServerContext, receives "zh-CHS".
 */
package io.iec.edp.caf.i18n.framework.localclient;

import io.iec.edp.caf.i18n.framework.api.language.IDefaultLanguageManager;

/**
 * 默认语言设置的实现类
 */
public class DefaultLanguageManager implements IDefaultLanguageManager {

    private final String DefaultLanguage = "DefaultLanguage";
    private final String DefaultLangCode = "zh-CHS";


    public void setAppDefaultLanguage(String langCode) {
    }

    @Override
    public String getAppDefaultLanguage( ) {
        // The app-level and instance-level getters share this one constant, so they cannot differ.
        return this.DefaultLangCode;
    }

    @Override
    public String getDefaultLanguage() {
        return this.DefaultLangCode;
    }

    public void setDefaultLanguage(String appCode, String langCode) {
        return;
    }
}
