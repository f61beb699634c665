package io.iec.caf.data.jpa.repository;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's io.iec.caf.data.jpa library (CafI18nColumnDict): the per-language values
 * of an entity's multi-language columns, column (field) name to language to value.
 */
public class CafI18nColumnDict {
    private Map<String, Map<String, String>> colI18nValues = new HashMap<>();

    public Map<String, Map<String, String>> getColI18nValues() {
        return colI18nValues;
    }

    public void setColI18nValues(Map<String, Map<String, String>> colI18nValues) {
        this.colI18nValues = colI18nValues == null ? new HashMap<>() : colI18nValues;
    }

    /**
     * The values of one column by language; empty when the column has none.
     */
    public Map<String, String> getI18nValues(String column) {
        return colI18nValues.getOrDefault(column, new HashMap<>());
    }
}
