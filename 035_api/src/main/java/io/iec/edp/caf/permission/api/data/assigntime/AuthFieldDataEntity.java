package io.iec.edp.caf.permission.api.data.assigntime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

import lombok.Data;

/**
 * A data row of an auth field's data source.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthFieldDataEntity {
	private String id;
	private Map<String, Object> data;
}
