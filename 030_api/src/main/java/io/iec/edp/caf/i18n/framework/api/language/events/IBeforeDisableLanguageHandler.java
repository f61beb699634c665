/*
 * Single-method callback that can veto disabling a language through LanguageAllowEventArgs.
 */
package io.iec.edp.caf.i18n.framework.api.language.events;

public interface IBeforeDisableLanguageHandler {
    /**
     * 在禁用语言前触发事件，可通过参数控制是否允许此次禁用
     * @param e 事件参数
     */
    void beforeDisableLanguage(LanguageAllowEventArgs e);
}
