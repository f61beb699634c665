/*
 * Event object carrying the app and language codes for a pending enable or disable. Handlers can
 * veto it through setAllow.
 */
package io.iec.edp.caf.i18n.framework.api.language.events;

import java.util.EventObject;

/**
 * 语言启用/禁用前事件参数，处理者可将allow置为false以阻止此次变更
 */
public class LanguageAllowEventArgs extends EventObject {

    private String appCode = "";
    private String langCode = "";
    /**
     * Defaults to true, so the change goes ahead unless a handler sets it to false.
     */
    private boolean allow = true;

    /**
     * The given codes replace the "" defaults as passed, so they may be null.
     */
    public LanguageAllowEventArgs(Object source, String appCode, String langCode) {
        super(source);
        this.appCode = appCode;
        this.langCode = langCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getLangCode() {
        return langCode;
    }

    public boolean isAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }
}
