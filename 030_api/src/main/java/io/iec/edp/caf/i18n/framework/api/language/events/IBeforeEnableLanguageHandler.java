/*
 * Single-method callback that can veto enabling a language through LanguageAllowEventArgs.
 */
package io.iec.edp.caf.i18n.framework.api.language.events;

public interface IBeforeEnableLanguageHandler {
    /**
     * 在启用语言前触发事件，可通过参数控制是否允许此次启用
     * @param e 事件参数
     */
    void beforeEnableLanguage(LanguageAllowEventArgs e);
}
