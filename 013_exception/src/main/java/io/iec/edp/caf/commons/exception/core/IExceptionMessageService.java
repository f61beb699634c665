package io.iec.edp.caf.commons.exception.core;

/**
 * 说明:国际化服务接口
  */
public interface IExceptionMessageService {
    /**
     * 获取国际化文本
     *
     * @param fileName        资源文件名
     * @param exceptionCode   异常编码
     * @param serviceUnitCode 服务单元编码
     * @param culture 语言
     * @return I18n message
     */
    String getI18nMessage(String fileName, String exceptionCode, String serviceUnitCode,String culture);

    /**
     * 获取当前语种（性能优先）
     *
     * @return 当前语种
     */
    String getLanguage();

    /**
     * 后台获取国际化文本(通过资源编码)
     *
     * @param resourceID 资源编码
     * @param language 语言
     * @param serviceUnitCode 服务单元
     */
    String getExceptionInnerResource(String resourceID,String language,String serviceUnitCode);
}
