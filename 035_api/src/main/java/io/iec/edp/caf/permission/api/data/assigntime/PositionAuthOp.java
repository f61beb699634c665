package io.iec.edp.caf.permission.api.data.assigntime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * A data operation assigned to a position for a function and data.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class PositionAuthOp {
	private String posId;
	private String funcId;
	private String dataId;
	private String authOpId;
}
