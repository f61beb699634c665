/*
 * Turns cache values into JSON strings and back, ignoring unknown properties on read. Failures are
 * not swallowed: each Jackson error is rethrown as IllegalArgumentException, so it reaches whoever
 * called the cache.
 */
package io.iec.edp.caf.commons.layeringcache.serializer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 二级缓存的 JSON 序列化器
 */
public class DefaultJsonSerializer {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public String serialize(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <T> T deserialize(String data, Class<T> type) {
        try {
            return MAPPER.readValue(data, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
