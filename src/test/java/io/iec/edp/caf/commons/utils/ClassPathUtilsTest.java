package io.iec.edp.caf.commons.utils;

import io.iec.edp.caf.boot.context.CAFContextServiceImpl;
import io.iec.edp.caf.common.environment.EnvironmentUtil;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * One runtime root: ClassPathUtils, EnvironmentUtil and the context service agree (CAF_BOOT_HOME is unset here).
 */
class ClassPathUtilsTest {

    @Test
    void runtimePathIsTheSameEverywhere() {
        String root = ClassPathUtils.getRuntimePath();
        assertEquals(new java.io.File(System.getProperty("user.dir")).getParentFile().getAbsolutePath(), root);
        assertEquals(root, EnvironmentUtil.getServerRTPath());
        assertEquals(root, new CAFContextServiceImpl().getRuntimePath());
    }
}
