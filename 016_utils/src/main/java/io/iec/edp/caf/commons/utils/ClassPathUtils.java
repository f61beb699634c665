/*
 * Works out the runtime root directory once and serves it from a static cache.
 */
package io.iec.edp.caf.commons.utils;

import org.springframework.boot.system.ApplicationHome;

/**
 * 运行时路径
 */
public class ClassPathUtils {

    private static String runtimePath;

    /**
     * 服务器运行时根目录：环境变量 CAF_BOOT_HOME；未设置时为应用目录（ApplicationHome）的上一级，
     * 与 ICAFContextService.getRuntimePath 相同。分隔符统一为 /。
     */
    public static String getRuntimePath() {
        // Computed on the first call only; a later change to CAF_BOOT_HOME is not picked up.
        if (runtimePath == null) {
            String home = System.getenv("CAF_BOOT_HOME");
            String path = StringUtils.isEmpty(home)
                    ? new ApplicationHome().getDir().getParentFile().getAbsolutePath()
                    : new java.io.File(home).getAbsolutePath();
            // The regex matches a single backslash, so C:\caf\server becomes C:/caf/server.
            runtimePath = path.replaceAll("\\\\", "/");
        }
        return runtimePath;
    }
}
