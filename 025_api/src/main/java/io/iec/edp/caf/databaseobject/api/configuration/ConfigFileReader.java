package io.iec.edp.caf.databaseobject.api.configuration;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.iec.edp.caf.common.environment.EnvironmentUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Reads a database-object configuration file (JSON, keys in any case) from
 * {@code <server runtime path>/config/runtime/databaseobject/}, or the copy shipped on the class path
 * under {@code config/runtime/databaseobject/} when the runtime path holds none.
 */
public class ConfigFileReader {
    public static final String FOLDER = "config/runtime/databaseobject/";

    public static <T> T read(String fileName, TypeReference<T> type) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        Path file = Paths.get(EnvironmentUtil.getServerRTPath(), FOLDER + fileName);
        if (Files.isRegularFile(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                return mapper.readValue(in, type);
            }
        }
        try (InputStream in = ConfigFileReader.class.getClassLoader().getResourceAsStream(FOLDER + fileName)) {
            if (in == null) {
                throw new FileNotFoundException(FOLDER + fileName);
            }
            return mapper.readValue(in, type);
        }
    }
}
