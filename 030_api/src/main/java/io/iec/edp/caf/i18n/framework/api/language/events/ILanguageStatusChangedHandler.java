/*
 * Single-method callback told through LanguageStatusChangedEventArgs when a language's enabled
 * state changes.
 */
package io.iec.edp.caf.i18n.framework.api.language.events;

public interface ILanguageStatusChangedHandler {
    /**
     * 在语言启用或禁用的时候触发事件
     * @param e 事件参数
     */
    void languageStatusChanged(LanguageStatusChangedEventArgs e);
}
