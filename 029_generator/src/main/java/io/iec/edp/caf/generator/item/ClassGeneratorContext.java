/*
 * Narrows ItemGeneratorContext so that class generators get ClassGenerateInfo back without
 * casting.
 */
package io.iec.edp.caf.generator.item;

import io.iec.edp.caf.generator.baseInfo.ClassGenerateInfo;

public class ClassGeneratorContext extends ItemGeneratorContext
{
	@Override
	protected ClassGenerateInfo getItemInfo() {
	// The cast throws ClassCastException if the stored info is some other TypeGeneratorInfo
	// subtype.
	return (ClassGenerateInfo)super.getItemInfo();
	}

	void setItemInfo(ClassGenerateInfo value) {
	super.setItemInfo(value);
	}
}
