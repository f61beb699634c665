/*
 * Holds the rule items of an assignment. dSerialize parses rule JSON into a new instance and
 * returns it, leaving the instance it is called on unchanged.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.iec.edp.caf.common.JSONSerializer;

import java.util.List;

import lombok.Data;

/**
 * 细粒度授权规则: the rule items of an assignment (Auresult.ruleData as JSON).
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthorizationRule {
	private List<RuleItem> ruleItems;

	public AuthorizationRule dSerialize(String ruleData) {
		return JSONSerializer.deserialize(ruleData, AuthorizationRule.class);
	}
}
