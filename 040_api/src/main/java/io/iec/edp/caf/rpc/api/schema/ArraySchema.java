/*
 * Describes an array-typed value: the constructors fix the type tag to ARRAY, and elementSchema
 * holds the schema of each element, which may itself be nested.
 */
package io.iec.edp.caf.rpc.api.schema;

import io.iec.edp.caf.rpc.api.schema.enums.TypeEnum;

public class ArraySchema extends TypeSchema {
    private TypeSchema elementSchema;

    public ArraySchema() {
        super(TypeEnum.ARRAY);
    }

    public ArraySchema(TypeSchema elementSchema) {
        this();
        this.elementSchema = elementSchema;
    }

    public TypeSchema getElementSchema() {
        return elementSchema;
    }

    public void setElementSchema(TypeSchema elementSchema) {
        this.elementSchema = elementSchema;
    }
}
