package io.iec.edp.caf.data.orm.jpa;

import lombok.Data;

import java.util.Map;

/**
 * The table-name mapping (logical name to physical name) of one thread.
 */
@Data
public class DynamticTableInfo {
    private Map<String, String> dynamicTableNames;
}
