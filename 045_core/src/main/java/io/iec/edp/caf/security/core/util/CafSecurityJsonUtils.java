/*
 * Wraps one static ObjectMapper behind two static methods, and the private constructor prevents
 * instances. The mapper is configured once at class load and never changed afterwards, so all
 * callers can share it. Parsing and writing failures reach the caller as JsonProcessingException.
 */
package io.iec.edp.caf.security.core.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON reading and writing for the security parts; unknown properties of outside JSON are ignored.
 */
public class CafSecurityJsonUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private CafSecurityJsonUtils() {
    }

    public static String writeValueAsString(Object value) throws JsonProcessingException {
        return MAPPER.writeValueAsString(value);
    }

    public static <T> T readValue(String content, Class<T> valueType) throws JsonProcessingException {
        return MAPPER.readValue(content, valueType);
    }
}
