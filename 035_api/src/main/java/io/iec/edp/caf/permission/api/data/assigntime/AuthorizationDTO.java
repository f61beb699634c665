package io.iec.edp.caf.permission.api.data.assigntime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A permission object of an assignment group with the operations assigned in it.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthorizationDTO {
	private String id;
	private String name;
	private List<AuthoperationDTO> authops = new ArrayList<>();
}
