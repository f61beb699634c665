/*
 * Bundles a rule item's value with its two variable feature values, which the single-argument
 * constructor copies from a RuleItem.
 */
package io.iec.edp.caf.permission.api.data.designtime.datapermission;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AuthorizationVariableContext {
	public AuthorizationVariableContext(RuleItem item) {
		this.value = item.getValue();
		this.variableFeatureValue1 = item.getVariableFeatureValue1();
		this.variableFeatureValue2 = item.getVariableFeatureValue2();
	}

	/**
	 * The declaration order fixes the all-args constructor's parameters: value, then feature value
	 * 1, then feature value 2.
	 */
	private String value;
	private String variableFeatureValue1;
	private String variableFeatureValue2;
}
