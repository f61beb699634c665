package io.iec.edp.caf.databaseobject.api.entity;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Kind of a database object. The value is the ordinal (DatabaseObjectView and
 * DatabaseObjectTempTable pick their defaults by position) and JSON carries it as a number.
 */
public enum DatabaseObjectType {
    Table,
    View,
    Column,
    Index,
    PrimaryKey,
    Constraint,
    TempTable;

    @JsonValue
    public int getValue() {
        return this.ordinal();
    }

    @JsonCreator
    public static DatabaseObjectType forValue(int value) {
        return values()[value];
    }
}
