/*
 * Base of the checked exceptions that carry an id; an exception built around another BaseException
 * takes over its id, otherwise a fresh random UUID, so one wrapped chain shares a single id.
 */
package io.iec.edp.caf.commons.exception;

import java.util.UUID;

/**
 * 受检异常基类，与 CAFRuntimeException 相对应：带唯一标志与国际化后的消息
 */
public abstract class BaseException extends Exception {
    private final String id;

    protected BaseException(String message, Throwable innerException) {
        super(message, innerException);
        this.id = innerException instanceof BaseException ? ((BaseException) innerException).getId()
                : UUID.randomUUID().toString();
    }

    public String getId() {
        return id;
    }

    public String getI18nMessage() {
        return getLocalizedMessage();
    }
}
