package io.iec.edp.caf.databaseobject.api.entity;

import lombok.Data;

import java.util.List;

/**
 * The type Column change operation.
 *
 */
@Data
public class ColumnChangeOperation {

	private DatabaseObjectColumn column;
	/**
	 * The changes recorded for the column above, each with its old and new value.
	 */
	private List<ColumnOperation> operations;

}
