/*
 * Round-trips a small class with public fields through the static JSONSerializer and checks how it
 * parses good and bad text.
 */
package io.iec.edp.caf.common;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The JSON serializer round-trips objects (dates as text, unknown keys ignored), builds collection types, and
 * gives null for text it cannot parse.
 */
class JSONSerializerTest {

    public static class Item {
        public String name;
        public OffsetDateTime at;
    }

    @Test
    void serializesAndDeserializes() {
        Item item = new Item();
        item.name = "a";
        item.at = OffsetDateTime.of(2024, 1, 2, 3, 4, 5, 0, ZoneOffset.ofHours(8));
        String json = JSONSerializer.serialize(item);
        // Fields come out in declaration order, and the date as ISO text that keeps its +08:00
        // offset.
        assertEquals("{\"name\":\"a\",\"at\":\"2024-01-02T03:04:05+08:00\"}", json);

        // "Name" fills name, so property names match ignoring case; the unknown "extra" key is
        // skipped.
        Item back = JSONSerializer.deserialize("{\"Name\":\"b\",\"extra\":1,\"at\":\"2024-01-02T03:04:05+08:00\"}", Item.class);
        assertEquals("b", back.name);
        // Instants are compared, so the check holds even if the offset is normalized on reading.
        assertEquals(item.at.toInstant(), back.at.toInstant());

        // The collection class and the element type are passed separately, and the result is the
        // requested LinkedList.
        List<Item> list = JSONSerializer.deserialize("[" + json + "]", LinkedList.class, Item.class);
        assertEquals(LinkedList.class, list.getClass());
        assertEquals("a", list.get(0).name);

        // Bad text yields null instead of an exception.
        assertNull(JSONSerializer.deserialize("{not json", Item.class));
    }
}
