/*
 * Pairs a member name with the TypeSchema describing its value, as one entry of an object schema's
 * field list. The single-argument constructor leaves the type null until setType is called.
 */
package io.iec.edp.caf.rpc.api.schema;

import java.io.Serializable;

public class SchemaField implements Serializable {
    private String name;
    private TypeSchema type;

    public SchemaField(String name){
        this.name=name;
    }

    public SchemaField(String name, TypeSchema type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public TypeSchema getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(TypeSchema type) {
        this.type = type;
    }
}
