/*
 * Builds the code and message once in the constructor: the code is "ECP_CAF_EVENT_" plus the
 * constant's string form, and the message is the constant's text with params placed by
 * MessageFormat.
 */
package io.iec.edp.caf.commons.event.errDef;

import java.text.MessageFormat;

/**
 * 事件错误定义：由 EventError 得到错误编号与填入参数的错误信息
 */
public class EventErrorDefinition {
    private final String errorCode;
    private final String errorMessage;

    public EventErrorDefinition(EventError code, Object... params) {
        this.errorCode = "ECP_CAF_EVENT_" + code;
        // Null params become an empty array, leaving "{0}" literally in the message; numbers get
        // locale grouping, so 1234 may appear as "1,234".
        this.errorMessage = MessageFormat.format(text(code), params == null ? new Object[0] : params);
    }

    private static String text(EventError code) {
        // A null code throws NullPointerException at this switch.
        switch (code) {
            case ManagerUnIdentify:
                return "事件管理器{0}无法识别";
            case ManagerClassInvalid:
                return "事件管理器{0}的实现类无效";
            case ManagerClassNotFound:
                return "找不到事件管理器{0}的实现类";
            case ManagerClassNotImplInterface:
                return "事件管理器{0}的实现类没有继承EventManager";
            case ManagerConfigNotExist:
                return "事件管理器{0}的配置不存在";
            case ListenerUnIdentify:
                return "事件监听器{0}无法识别";
            case ListenerClassInvalid:
                return "事件监听器{0}的实现类无效";
            case ListenerClassNotFound:
                return "找不到事件监听器{0}的实现类";
            case ListenerClassNotImplInterface:
                return "事件监听器{0}的实现类没有实现接口IEventListener";
            case ListenerConfigNotExist:
                return "事件监听器{0}的配置不存在";
            // Any constant not matched above gets the instantiation-failure text.
            default:
                return "事件监听器{0}的实现类实例化失败";
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
