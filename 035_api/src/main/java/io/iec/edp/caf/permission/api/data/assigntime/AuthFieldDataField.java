package io.iec.edp.caf.permission.api.data.assigntime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * A column of an auth field's data source (shown, code, name or department column).
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthFieldDataField {
	private String code;
	private String name;
}
