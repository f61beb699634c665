package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A data operation of a permission object as an auth entry offers it (not stored).
 */
@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthOpBuildIn implements Serializable {
	private static final long serialVersionUID = 28L;
	private String id;
	private String authorizationId;
	private String name;
	private String code;
	private String permissionId;

	public AuthOpBuildIn(String id, String authorizationId, String name, String code) {
		this.id = id;
		this.authorizationId = authorizationId;
		this.name = name;
		this.code = code;
	}

	/**
	 * The custom operation that maps this operation (by its id), else a new one for it.
	 */
	public AuthOpCustom getCustomOperation(List<AuthOpBusiness> businessOps, List<AuthOpCustom> customOps) {
		if (customOps != null) {
			for (AuthOpCustom custom : customOps) {
				if (id != null && id.equals(custom.getAuOpId())) {
					return custom;
				}
			}
		}
		AuthOpCustom custom = new AuthOpCustom();
		custom.setAuOpId(id);
		custom.setAuthorizationId(authorizationId);
		return custom;
	}
}
