/*
 * Reads dboObjectNameMaxLength.json once per instance, in the constructor, through
 * ConfigFileReader, and hands the parsed configuration to subclasses and same-package callers.
 */
package io.iec.edp.caf.databaseobject.api.configuration;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;

/**
 * Loads the maximum lengths of object names (dboObjectNameMaxLength.json) once.
 */
public class ObjectNameMaxLengthLoader {
    private final ObjectNameMaxLengthConfiguration configuration;

    public ObjectNameMaxLengthLoader() throws IOException {
        // A missing or malformed file fails the constructor with the checked IOException, so no
        // instance exists without a configuration.
        configuration = ConfigFileReader.read("dboObjectNameMaxLength.json", new TypeReference<ObjectNameMaxLengthConfiguration>() {
        });
    }

    protected ObjectNameMaxLengthConfiguration getDatabaseObjectConfiguration() {
        return configuration;
    }
}
