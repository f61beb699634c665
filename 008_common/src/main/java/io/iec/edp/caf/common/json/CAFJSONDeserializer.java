/*
 * Contract for a custom reader that builds a T from the Jackson parser's input with the given
 * context, and may throw IOException.
 */
package io.iec.edp.caf.common.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

public interface CAFJSONDeserializer<T> {
    T deserialize(JsonParser parser, DeserializationContext context) throws IOException;
}
