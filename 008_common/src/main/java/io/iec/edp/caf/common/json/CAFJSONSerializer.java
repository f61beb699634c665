/*
 * Contract for a custom writer that emits a T through the Jackson generator using the provider,
 * and may throw IOException.
 */
package io.iec.edp.caf.common.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public interface CAFJSONSerializer<T> {
    void serialize(T input, JsonGenerator generator, SerializerProvider provider) throws IOException;
}
