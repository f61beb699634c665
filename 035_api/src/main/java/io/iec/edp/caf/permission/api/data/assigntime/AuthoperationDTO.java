/*
 * Carries the id and display name of one operation in an assignment group, read from JSON that may
 * hold extra properties.
 */
package io.iec.edp.caf.permission.api.data.assigntime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An operation of an assignment group.
 */
@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthoperationDTO {
	private String id;
	private String name;
}
