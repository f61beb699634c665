package io.iec.edp.caf.databaseobject.api.entity;

import java.io.Serializable;

/**
 * Common part of every database object (table, view, column, index...): id, code, name, type,
 * version and description. The type is written to JSON as its number.
 */
@lombok.Data
public abstract class AbstractDatabaseObject implements Serializable {
    private String id;
    private String code;
    private String name;
    private DatabaseObjectType type;
    private String version;
    private String description;
}
