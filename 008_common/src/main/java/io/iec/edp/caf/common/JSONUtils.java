/*
 * Package-private Jackson helper around one static mapper built once: unknown JSON properties are
 * ignored, property names match regardless of case, dates are written as text rather than numbers,
 * and java.time types are supported. Each read or write returns null on null or empty input and on
 * any failure, logging a warning instead of throwing, so a null result can mean either.
 */
package io.iec.edp.caf.common;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import lombok.extern.slf4j.Slf4j;

/**
 * 基于一个共享 ObjectMapper 的 json 工具；出错时记录日志并返回 null
 */
@Slf4j
class JSONUtils {

    private static final ObjectMapper objectMapper = JsonMapper.builder()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
            .addModule(new JavaTimeModule())
            .build();

    /**
     * Returns the shared instance itself; changing its configuration changes it for every method
     * here.
     */
    static ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    static String obj2String(Object obj) {
        if (obj == null)
            return null;
        try {
            return objectMapper.writeValueAsString(obj);
        } catch (Exception e) {
            log.warn("Serialize object to json error", e);
            return null;
        }
    }

    static <T> T jsonToObject(String json, Class<T> clazz) {
        if (json == null || json.isEmpty() || clazz == null)
            return null;
        try {
            return objectMapper.readValue(json, clazz);
        } catch (Exception e) {
            log.warn("Parse json to object error", e);
            return null;
        }
    }

    /**
     * Builds a generic type from raw classes, so (json, List.class, Foo.class) reads a List of
     * Foo, and (json, Map.class, String.class, Foo.class) a Map from String to Foo.
     */
    static <T> T string2Obj(String json, Class<?> collectionClazz, Class<?>... elementClazzes) {
        return string2Obj(json, objectMapper.getTypeFactory().constructParametricType(collectionClazz, elementClazzes));
    }

    static <T> T string2Obj(String json, JavaType type) {
        if (json == null || json.isEmpty() || type == null)
            return null;
        try {
            return objectMapper.readValue(json, type);
        } catch (Exception e) {
            log.warn("Parse json to object error", e);
            return null;
        }
    }
}
