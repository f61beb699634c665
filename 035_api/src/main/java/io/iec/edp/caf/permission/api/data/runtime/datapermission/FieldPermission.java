package io.iec.edp.caf.permission.api.data.runtime.datapermission;

import lombok.Data;

/**
 * The control level of one field.
 */
@Data
public class FieldPermission {
	private String fieldId;
	private FieldControl fieldControl;
}
