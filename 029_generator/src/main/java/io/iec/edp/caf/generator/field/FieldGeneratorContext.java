/*
 * Holds a FieldGenerateInfo in a package-private field, so only classes in the field package can
 * reach it directly.
 */
package io.iec.edp.caf.generator.field;

import io.iec.edp.caf.generator.BaseGeneratorContext;
import io.iec.edp.caf.generator.baseInfo.FieldGenerateInfo;

public class FieldGeneratorContext extends BaseGeneratorContext
{
	FieldGenerateInfo fieldInfo;
}
