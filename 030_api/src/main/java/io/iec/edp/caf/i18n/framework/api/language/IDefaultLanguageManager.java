package io.iec.edp.caf.i18n.framework.api.language;

/**
 * setAppDefaultLanguage takes one string of language codes, while setDefaultLanguage takes a
 * single code for a named application.
 */
public interface IDefaultLanguageManager {

     /**
      * 设置默认的语言
      *
      * @param enabledLangCodes 待设置的语言编号列表
      */
    void setAppDefaultLanguage(String enabledLangCodes);

     /**
      * 获取应用默认的语言
      *
      * @return 语言编号
      */
    String getAppDefaultLanguage();

     /**
      * 获取默认语言
      *
      * @return 默认语言
      */
    String getDefaultLanguage();

    /**
     * 设置指定应用的默认语言
     *
     * @param appCode 应用编号
     * @param enabledLangCode 语言编号
     */
    void setDefaultLanguage(String appCode, String enabledLangCode);
}
