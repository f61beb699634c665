/*
 * Describes an object-typed value tagged OBJECT, holding a schema field for each member and the
 * schemas of its generic type arguments. Both arrays start empty rather than null, so callers can
 * iterate them before any setter runs.
 */
package io.iec.edp.caf.rpc.api.schema;

import io.iec.edp.caf.rpc.api.schema.enums.TypeEnum;

public class ObjectSchema extends TypeSchema {
    private SchemaField[] subFieldList = new SchemaField[0];
    private TypeSchema[] genericClass = new TypeSchema[0];

    public ObjectSchema() {
        super(TypeEnum.OBJECT);
    }

    public SchemaField[] getSubFieldList() {
        return subFieldList;
    }

    public TypeSchema[] getGenericClass() {
        return genericClass;
    }


    public void setSubFieldList(SchemaField[] subFieldList) {
        this.subFieldList = subFieldList;
    }

    public void setGenericClass(TypeSchema[] genericClass) {
        this.genericClass = genericClass;
    }
}
