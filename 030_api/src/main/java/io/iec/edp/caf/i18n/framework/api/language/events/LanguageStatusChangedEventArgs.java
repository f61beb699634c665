/*
 * Read-only event payload, with no setters, that carries the application code, the language code
 * and the enabled state before and after a change.
 */
package io.iec.edp.caf.i18n.framework.api.language.events;

import java.util.EventObject;

/**
 * 语言变更事件参数
 */
public class LanguageStatusChangedEventArgs extends EventObject {

    /**
     * The only constructor always replaces these initial values.
     */
    private boolean oldValue = true;
    private boolean newValue = true;
    private String appCode = "";
    private String langCode = "";

    public LanguageStatusChangedEventArgs(Object source, String appCode, String langCode, boolean oldValue, boolean newValue) {
        // EventObject rejects a null source with an IllegalArgumentException.
        super(source);
        this.appCode = appCode;
        this.langCode = langCode;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public boolean isOldValue() {

        return oldValue;
    }

    public boolean isNewValue() {

        return newValue;
    }

    public String getAppCode() {

        return appCode;
    }

    public String getLangCode() {

        return langCode;
    }
}
