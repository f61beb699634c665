/*
 * Masks a string's middle with a fixed marker and keeps two equal-length ends, sized by the chosen
 * coverage.
 */
package io.iec.edp.caf.security.core.util;

/**
 * 字符串隐私信息模糊化工具
 */
public class CafSecurityAnonymousUtils {
    private static final String ANONYMOUS_STR = "***";

    /**
     * 模糊文字信息
     * 保留原字符两端的部分，中间部分用***填充。如覆盖范围=0.7，则原文字中间约0.7的范围会被模糊掉，两端各保留约(1-0.7)/2
     */
    public static String anonymousMiddle(String content, AnonymousCoverage coverage) {
        int len = content.length();
        // Example: length 10 at 0.7 rounds to 7 hidden, so (10-7)/2 keeps 1 character per end, and
        // an empty string yields just ***.
        int fixLen = (int) ((len - Math.round(len * coverage.getCoverage())) / 2);
        return content.substring(0, fixLen) + ANONYMOUS_STR + content.substring(len - fixLen, len);
    }

}
