/*
 * Base description of a value's type: a TypeEnum tag plus an optional class name. Subclasses fix
 * the tag in their constructors and add structure, such as an element schema for arrays or member
 * fields for objects.
 */
package io.iec.edp.caf.rpc.api.schema;

import io.iec.edp.caf.rpc.api.schema.enums.TypeEnum;

import java.io.Serializable;

public class TypeSchema implements Serializable {
    private String className;
    private TypeEnum typeEnum;

    public TypeSchema(TypeEnum type) {
        typeEnum = type;
    }

    public TypeSchema(String className, TypeEnum typeEnum) {
        this.className = className;
        this.typeEnum = typeEnum;
    }

    public String getClassName() {
        return className;
    }

    public TypeEnum getTypeEnum() {
        return typeEnum;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setTypeEnum(TypeEnum type) {
        this.typeEnum = type;
    }
}
