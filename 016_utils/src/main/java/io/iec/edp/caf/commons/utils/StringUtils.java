/*
 * Null-or-empty string check; whitespace-only strings count as non-empty.
 */
package io.iec.edp.caf.commons.utils;

public class StringUtils {
    public static Boolean isEmpty(String str){
        return "".equals(str) || str==null;
    }
}
