/*
 * One entry of a column change: an int operation type with the old and new values, both typed as
 * Object.
 */
package io.iec.edp.caf.databaseobject.api.entity;

import lombok.Data;

/**
 * The type Column operation.
 *
 */
@Data
public class ColumnOperation {
	private int operationType;
	private Object oldValue;
	private Object newValue;

}
