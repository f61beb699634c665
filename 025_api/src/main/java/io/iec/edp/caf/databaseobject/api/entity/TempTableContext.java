package io.iec.edp.caf.databaseobject.api.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The temporary tables created for one temp-table database object.
 */
@lombok.Data
public class TempTableContext implements Serializable {
    private String dboId;
    private List<String> tableNames = new ArrayList<>();
}
