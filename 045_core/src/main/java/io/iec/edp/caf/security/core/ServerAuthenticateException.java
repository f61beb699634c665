/*
 * Checked IOException describing an authentication error as a numeric code, an error name, a
 * described message and optional string parameters. It renders these as JSON and as plain text,
 * building each lazily and caching it. Subclasses create it through the protected constructors,
 * and desc must be non-null.
 */
package io.iec.edp.caf.security.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ServerAuthenticateException extends IOException {
    private final int code;
    private final String error;
    private final ErrorDescription desc;
    private final List<String> params = new ArrayList<>();

    private String jsonString;
    private String messageString;

    protected ServerAuthenticateException(int category, String error, ErrorDescription desc) {
        // The code is the category plus the description's serial number; for example, category
        // 1000 and serial 3 give 1003.
        this.code = category + desc.getSerialNumber();
        this.error = error;
        this.desc = desc;
    }

    protected ServerAuthenticateException(int category, String error, ErrorDescription desc, String param) {
        this(category, error, desc);
        this.params.add(param);
    }

    protected ServerAuthenticateException(int category, String error, ErrorDescription desc, Collection<String> params) {
        this(category, error, desc);
        this.params.addAll(params);
    }

    public String toJsonString() {
        // Built once and then reused; the fields do not change after construction, so the cached
        // text stays valid.
        if (jsonString == null || jsonString.trim().length() == 0) {

            String paramsTpl = ",\"params\": [%s]";
            String paramsStr = "";

            // The params key appears only when parameters exist: a and b give ,"params":
            // ["a","b"], and an empty list omits the key.
            if (params != null && params.size() != 0) {
                if (params.size() == 1) {
                    paramsStr = String.format(paramsTpl, "\"" + escapeJson(params.get(0)) + "\"");
                } else {
                    paramsStr = "\""+escapeJson(params.get(0))+"\"";
                    for (int i = 1; i < params.size(); i++) {
                        paramsStr += String.format(",\"%s\"", escapeJson(params.get(i)));
                    }

                    paramsStr = String.format(paramsTpl, paramsStr);
                }
            } else {
                paramsStr = "";
            }

            // Example: {"code": 1003,"error": "x","error_description": "msg"}. A null error or
            // message prints as the text null.
            jsonString = String.format("{\"code\": %d,\"error\": \"%s\",\"error_description\": \"%s\"%s}", code, escapeJson(error), escapeJson(desc.getMessage()), paramsStr);
        }
        return jsonString;
    }

    public String toMessageString() {
        if (messageString == null || messageString.trim().length() == 0) {
            // Uses raw, unescaped values; for example, Error: #1003 x. msg
            messageString = String.format("Error: #%d %s. %s", code, error, desc.getMessage());
        }
        return messageString;
    }

    private static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again; a"b becomes a\"b.
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

}
