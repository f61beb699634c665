/*
 * Parses dboDeployConfig.json into a DboDeployConfiguration in the constructor, preferring the
 * runtime-path copy over the class-path one, and returns the parsed object unchanged to every
 * caller.
 */
package io.iec.edp.caf.databaseobject.api.configuration.deplpyconfig;

import com.fasterxml.jackson.core.type.TypeReference;
import io.iec.edp.caf.databaseobject.api.configuration.ConfigFileReader;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Loads the deploy paths of database objects (dboDeployConfig.json) once.
 */
public class DboDeployConfigurationLoader {
    private final DboDeployConfiguration configuration;

    public DboDeployConfigurationLoader() {
        try {
            configuration = ConfigFileReader.read("dboDeployConfig.json", new TypeReference<DboDeployConfiguration>() {
            });
        } catch (IOException e) {
            // Wrapping the checked failure as UncheckedIOException keeps the constructor free of a
            // throws clause while keeping the original cause.
            throw new UncheckedIOException("读取数据库对象部署配置文件报错", e);
        }
    }

    public DboDeployConfiguration getDatabaseObjectConfiguration() {
        return configuration;
    }
}
