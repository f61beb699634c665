/*
 * Supplies fixed string keys for four collections of security entries, each returned as a constant
 * literal by a static method that holds no state of its own.
 */
package io.iec.edp.caf.securityentry.core.Common;

public class SecurityEntryUtility {
    /**
     * 安全管理全部安全条目缓存名
     * @return
     */
    public static final String getAllSecurityEntries() {
        return "SecurityEntryAll";
    }

    /**
     * 安全管理权限字段条目缓存名
     * @return
     */
    public static final String getAllAuthFieldEntries() {
        return "AuthFieldEntryAll";
    }

    /**
     * 安全管理数据操作条目缓存名
     * @return
     */
    public static final String getAllAuthOpEntries() {
        return "AuthOpEntryAll";
    }

    /**
     * 安全管理功能操作条目缓存名
     * @return
     */
    public static final String getAllFuncOpEntries() {
        return "FuncOpEntryAll";
    }
}
