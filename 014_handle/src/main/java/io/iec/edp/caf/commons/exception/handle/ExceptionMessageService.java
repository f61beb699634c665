/*
 * Resolves exception texts through an injected resource localizer, falling back to the exception
 * code, and reports the current language from the i18n context. getExceptionInnerResource is the
 * same lookup on the framework's own resource file named by ExceptionUtility.fileName.
 */
package io.iec.edp.caf.commons.exception.handle;

import io.iec.edp.caf.commons.exception.core.ExceptionUtility;
import io.iec.edp.caf.commons.exception.core.IExceptionMessageService;
import io.iec.edp.caf.i18n.framework.api.I18nContext;
import io.iec.edp.caf.i18n.framework.api.resource.IResourceLocalizer;

/**
 * 异常国际化服务：从资源文件取异常编码对应的文本，取不到时返回编码本身
 */
public class ExceptionMessageService implements IExceptionMessageService {
    private final IResourceLocalizer resourceLocalizer;

    public ExceptionMessageService(IResourceLocalizer resourceLocalizer) {
        this.resourceLocalizer = resourceLocalizer;
    }

    @Override
    public String getI18nMessage(String fileName, String exceptionCode, String serviceUnitCode, String culture) {
        // The localizer reads (resource key, resource file, service unit, language).
        String message = resourceLocalizer.getString(exceptionCode, fileName, serviceUnitCode, culture);
        // Null and empty both count as missing, so a code with no entry in the file comes back as
        // the code itself.
        return message == null || message.isEmpty() ? exceptionCode : message;
    }

    @Override
    public String getLanguage() {
        String language = null;
        try {
            language = I18nContext.current.getLanguage();
        } catch (RuntimeException e) {
            // no i18n context (yet): use the default language below
        }
        // A missing context, whether it throws a runtime exception or yields null, gives the fixed
        // default zh-CHS.
        return language != null ? language : "zh-CHS";
    }

    @Override
    public String getExceptionInnerResource(String resourceID, String language, String serviceUnitCode) {
        return getI18nMessage(ExceptionUtility.fileName, resourceID, serviceUnitCode, language);
    }
}
