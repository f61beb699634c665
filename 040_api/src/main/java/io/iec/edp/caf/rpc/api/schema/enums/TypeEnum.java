package io.iec.edp.caf.rpc.api.schema.enums;

/**
 * Kind of a type schema.
 */
public enum TypeEnum {
    ARRAY,
    OBJECT
}
