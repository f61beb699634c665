/*
 * Lombok data bean holding a list of current dimension values as strings.
 */
package io.iec.edp.caf.databaseobject.api.entity;

import java.util.List;

@lombok.Data
public class DimensionValueEntity {
    private List<String> CurrentValues;
}
