/*
 * Base for checked REST service errors. Each error carries a numeric code, an error name, a
 * description object and optional string parameters. It renders itself either as a JSON object or
 * as a one-line message. Both renderings are built on first call and then cached in fields.
 */
package io.iec.edp.caf.rest.exception;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 统一异常基类
 * <p>
 * 设计规则
 * 1. 异常构造函数需要设置异常码、异常描述
 * 2. 异常按照分类需要的参数个数和类型确定
 * 3. 可以根据不同的使用场景提供不同的构造实现
 */
public abstract class RESTServiceException extends IOException {

    private final int code;
    private final String error;
    private final ErrorDescription desc;
    private final List<String> params = new ArrayList<String>();

    private String jsonString;
    private String messageString;

    protected RESTServiceException(int category, String error, ErrorDescription desc) {
        // The code is the category plus the description's serial number; for example, category
        // 1000 with serial number 5 gives 1005.
        this.code = category + desc.getSerialNumber();
        this.error = error;
        this.desc = desc;
    }

    protected RESTServiceException(int category, String error, ErrorDescription desc, String param) {
        this(category, error, desc);
        this.params.add(param);
    }

    protected RESTServiceException(int category, String error, ErrorDescription desc, Collection<String> params) {
        this(category, error, desc);
        this.params.addAll(params);
    }

    //region Utils
    public String toJsonString() {
        if (jsonString == null || jsonString.trim().length() == 0) {
            String paramsTpl = ",\"params\": [%s]";
            StringBuilder paramsStr = new StringBuilder();
            // With no params the key is left out entirely; params ["a","b"] yield ,"params":
            // ["a","b"] after error_description.
            if (params.size() == 0) {
                paramsStr = new StringBuilder();
            } else if (params.size() == 1) {
                paramsStr = new StringBuilder(String.format(paramsTpl, "\"" + escapeJson(params.get(0)) + "\""));
            } else {
                paramsStr = new StringBuilder("\"" + escapeJson(params.get(0)) + "\"");

                for (int i = 1; i < params.size(); i++) {
                    paramsStr.append(String.format(",\"%s\"", escapeJson(params.get(i))));
                }

                paramsStr = new StringBuilder(String.format(paramsTpl, paramsStr.toString()));
            }

            // error and the description message are escaped so embedded quotes and backslashes do
            // not end the string early; code goes in as a bare number.
            jsonString = String.format("{\"code\": %d,\"error\": \"%s\",\"error_description\": \"%s\"%s}", code, escapeJson(error), escapeJson(desc.getMessage()), paramsStr.toString());
        }

        return jsonString;
    }

    public String toMessageString() {
        if (messageString == null || messageString.trim().length() == 0)
            messageString = String.format("Error: #%d %s. %s", code, error, desc.getMessage());

        return messageString;
    }

    // 转义JSON字符串值中的反斜杠和双引号
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, because replacing quotes first would then double the
        // backslash just added before each quote.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
    //endregion
}
