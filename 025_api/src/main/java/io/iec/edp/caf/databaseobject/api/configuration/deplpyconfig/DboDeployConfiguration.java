/*
 * Stores the class, Java source and jar locations as paths relative to the server runtime root.
 * Each hand-written getter joins the stored value onto EnvironmentUtil.getServerRTPath(), so
 * callers always receive a path under that root; Lombok keeps these getters and generates the
 * rest.
 */
package io.iec.edp.caf.databaseobject.api.configuration.deplpyconfig;

import io.iec.edp.caf.common.environment.EnvironmentUtil;
import lombok.Data;

import java.nio.file.Paths;

/*
目录规范化：
所有内置的读取到的配置项都是相对路径
传递给调用方的都是绝对路径
 */

@Data
public class DboDeployConfiguration {

    private String classPath;

    private String javaPath;

    private String jarPath;

    public String getClassPath() {
        // Example: a root of /srv/rt and a stored "lib/classes" give /srv/rt/lib/classes; a null
        // stored value makes Paths.get throw NullPointerException.
        return Paths.get(EnvironmentUtil.getServerRTPath(), this.classPath).toString();
    }

    public String getJavaPath() {
        return Paths.get(EnvironmentUtil.getServerRTPath(), this.javaPath).toString();
    }

    public String getJarPath() {
        return Paths.get(EnvironmentUtil.getServerRTPath(), this.jarPath).toString();
    }
}
