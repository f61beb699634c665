/*
 * Narrows ItemGeneratorContext to InterfaceGenerateInfo and makes both accessors public, wider
 * than the protected ones it overrides.
 */
package io.iec.edp.caf.generator.item;

import io.iec.edp.caf.generator.baseInfo.InterfaceGenerateInfo;

public class InterfaceGeneratorContext extends ItemGeneratorContext
{
	@Override
	public InterfaceGenerateInfo getItemInfo() {
	// The cast fails with ClassCastException if a non-interface info was stored.
	return (InterfaceGenerateInfo)super.getItemInfo();
	}

	public void setItemInfo(InterfaceGenerateInfo value) {
	super.setItemInfo(value);
	}
}
