/*
 * Holds a raw class and its type arguments, and builds a Jackson JavaType from them through the
 * TypeFactory of the shared CAF ObjectMapper. That JavaType can drive generic deserialization.
 * fromReflect builds an instance from a reflected type. A ParameterizedType keeps its actual
 * arguments. Any other type is reduced to its raw class by TypeFactory.
 */
package io.iec.edp.caf.rpc.api.support;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import io.iec.edp.caf.common.JSONSerializer;

import java.lang.reflect.ParameterizedType;
import java.util.Arrays;

/**
 * A type to (de)serialize an RPC value into: a raw class and its type arguments, e.g. List&lt;Foo&gt;.
 */
public class Type<T> {
    private final Class<T> rawType;
    private final java.lang.reflect.Type[] typeArgs;

    public Type(Class<T> rawType) {
        this(rawType, new java.lang.reflect.Type[0]);
    }

    public Type(Class<T> rawType, java.lang.reflect.Type[] typeArgs) {
        this.rawType = rawType;
        // A null argument array becomes an empty one, so getJavaType can check the length without
        // a null test.
        this.typeArgs = typeArgs == null ? new java.lang.reflect.Type[0] : typeArgs;
    }

    /**
     * From a reflected type such as a method's generic return type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Type<?> fromReflect(java.lang.reflect.Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            // For List<Foo>, rawType becomes List and typeArgs becomes [Foo].
            return new Type((Class) parameterizedType.getRawType(), parameterizedType.getActualTypeArguments());
        }
        return new Type(TypeFactory.rawClass(type));
    }

    public Class<T> getRawType() {
        return rawType;
    }

    public JavaType getJavaType() {
        TypeFactory typeFactory = JSONSerializer.getObjectMapper().getTypeFactory();
        if (typeArgs.length == 0) {
            return typeFactory.constructType(rawType);
        }
        return typeFactory.constructParametricType(rawType,
                Arrays.stream(typeArgs).map(typeFactory::constructType).toArray(JavaType[]::new));
    }
}
