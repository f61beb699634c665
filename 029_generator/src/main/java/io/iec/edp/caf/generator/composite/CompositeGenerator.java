/*
 * Builds a generator whose context and child generators both come from abstract factory hooks that
 * subclasses implement. The base class's createContext and createChildGenerators are overridden to
 * forward to these hooks.
 */
package io.iec.edp.caf.generator.composite;

import io.iec.edp.caf.generator.BaseGenerator;
import io.iec.edp.caf.generator.BaseGeneratorContext;

import java.util.ArrayList;

public abstract class CompositeGenerator extends BaseGenerator
{
	@Override
	protected CompositeGeneratorContext getContext()
	{
		return (CompositeGeneratorContext) super.getContext();
	}

	private ArrayList<BaseGenerator> compositeItemGenerators = new ArrayList<BaseGenerator>();

	@Override
	protected final BaseGeneratorContext createContext()
	{
		return createCompositeContext();
	}

	/** 
	 创建组合生成器上下文，由子类实现
	*/
	protected abstract CompositeGeneratorContext createCompositeContext();

	@Override
	protected ArrayList<BaseGenerator> createChildGenerators()
	{
		return createCompositeItemGenerators();
	}

	/** 
	 创建组合项生成器，由子类实现
	*/
	protected abstract ArrayList<BaseGenerator> createCompositeItemGenerators();
}
