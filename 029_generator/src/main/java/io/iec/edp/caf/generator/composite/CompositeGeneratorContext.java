/*
 * Adds no members to BaseGeneratorContext; it is the type that CompositeGenerator casts its
 * context to.
 */
package io.iec.edp.caf.generator.composite;

import io.iec.edp.caf.generator.BaseGeneratorContext;

public class CompositeGeneratorContext extends BaseGeneratorContext
{
}
