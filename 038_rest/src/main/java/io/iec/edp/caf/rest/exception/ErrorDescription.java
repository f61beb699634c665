/*
 * A serial number and a message text that describe one error.
 */
package io.iec.edp.caf.rest.exception;

/**
 * 异常描述：序号（与异常分类相加得到异常码）及描述信息
 */
public interface ErrorDescription {
    int getSerialNumber();

    String getMessage();
}
