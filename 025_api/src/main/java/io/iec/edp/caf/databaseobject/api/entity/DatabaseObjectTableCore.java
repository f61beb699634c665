/*
 * Gives tables and views a shared column list, empty at first, and lookups that return the first
 * matching column or null.
 */
package io.iec.edp.caf.databaseobject.api.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Columns shared by tables and views.
 */
@lombok.Data
@lombok.EqualsAndHashCode(callSuper = true)
public abstract class DatabaseObjectTableCore extends AbstractDatabaseObject implements Serializable {
    private List<DatabaseObjectColumn> columns = new ArrayList<>();

    public DatabaseObjectColumn getColumnById(String columnId) {
        // The id match is exact and case-sensitive, while the code lookup below ignores case, so
        // "name" finds a column coded "NAME".
        return getColumns().stream().filter(item -> item.getId().equals(columnId)).findFirst().orElse(null);
    }

    public DatabaseObjectColumn getColumnByCode(String columnCode) {
        return getColumns().stream().filter(item -> item.getCode().equalsIgnoreCase(columnCode)).findFirst().orElse(null);
    }
}
