/*
 * Gives a static entry point for JSON conversion: every method forwards its arguments to JSONUtils
 * and returns that result unchanged, so what happens on null input, malformed JSON or failure is
 * decided by JSONUtils. The class keeps no state of its own.
 */
package io.iec.edp.caf.common;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * json序列化与反序列化，委托给JSONUtils处理
 */
public class JSONSerializer {

    /**
     * 将对象序列化为json String
     */
    public static <T> String serialize(T obj) {
        return JSONUtils.obj2String(obj);
    }

    /**
     * 将json反序列化为对象
     */
    public static <T> T deserialize(String json, Class<T> clazz) {
        return JSONUtils.jsonToObject(json, clazz);
    }

    /**
     * 将json反序列化为对象
     *
     * @param collectionClazz 集合类型 e.g. LinkedList
     * @param elementClazzes  集合元素的泛型类型
     */
    public static <T> T deserialize(String json, Class<?> collectionClazz, Class<?>... elementClazzes) {
        return JSONUtils.string2Obj(json, collectionClazz, elementClazzes);
    }

    /**
     * Takes a ready-built Jackson JavaType, which can describe targets such as nested generics
     * that a single class, or a collection plus element classes, cannot.
     */
    public static <T> T deserialize(String json, JavaType type) {
        return JSONUtils.string2Obj(json, type);
    }

    public static ObjectMapper getObjectMapper() {
        return JSONUtils.getObjectMapper();
    }

}
