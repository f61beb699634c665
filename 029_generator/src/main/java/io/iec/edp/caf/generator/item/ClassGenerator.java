/*
 * Generates a class declaration on top of ItemInfoGenerator. It fixes the order of its child
 * generators and sets the superclass, importing it when needed. After generation it appends the
 * finished type to the shared CompilationUnitInfo. Subclasses take part by overriding the
 * null-returning create hooks and setParentClass, and by supplying access modifiers and a
 * ClassGeneratorContext.
 */
package io.iec.edp.caf.generator.item;

import io.iec.edp.caf.generator.BaseGenerator;
import io.iec.edp.caf.generator.baseInfo.ClassGenerateInfo;
import io.iec.edp.caf.generator.baseInfo.CompilationUnitInfo;
import io.iec.edp.caf.generator.baseInfo.TypeGeneratorInfo;
import io.iec.edp.caf.generator.baseInfo.TypeInfo;
import io.iec.edp.caf.generator.field.FieldGenerator;
import io.iec.edp.caf.generator.method.ClassMethodGenerator;
import io.iec.edp.caf.generator.property.ClassPropertyGenerator;

import java.util.ArrayList;

import org.eclipse.jdt.core.dom.Modifier;

public abstract class ClassGenerator extends ItemInfoGenerator
{
	@Override
	protected ClassGeneratorContext getContext()
	{
		return (ClassGeneratorContext) super.getContext();
	}

	protected ClassGenerator(CompilationUnitInfo projectInfo)
	{
		super(projectInfo);
	}

	@Override
	protected void beforeGenerate()
	{
		super.beforeGenerate();
	}

	@Override
	protected void setParent()
	{
		// A null result leaves the class without an explicit superclass.
		TypeInfo parentType = setParentClass();
		if (parentType == null)
		{
			return;
		}

		// buildParentClass is given the result of a second call to setParentClass, so the hook
		// runs twice in each setParent.
		buildParentClass(setParentClass());
	}

	@Override
	protected ItemGeneratorContext createItemInfoContext()
	{
		return createClassInfoContext();
	}

	@Override
	protected TypeGeneratorInfo createItemInfo()
	{
		return ClassGenerateInfo.create();
	}

	protected abstract ClassGeneratorContext createClassInfoContext();

	@Override
	protected final ArrayList<BaseGenerator> createChildGenerators()
	{
		// The inherited list is first; ItemInfoGenerator never returns null, but the check keeps
		// this method independent of that.
		ArrayList<BaseGenerator> childGenerators = super.createChildGenerators();
		if (childGenerators == null)
		{
			childGenerators = new ArrayList<BaseGenerator>();
		}

		// Appending in this order puts the generators in the list as class-extension children,
		// constructors, properties, methods, then fields.
		addClassExtendChildGenrators(childGenerators);
		addConstructorGenerators(childGenerators);
		addPropertyGenerators(childGenerators);
		addMethodGenerators(childGenerators);
		addFieldGenerators(childGenerators);

		return childGenerators;
	}

	private void addClassExtendChildGenrators(ArrayList<BaseGenerator> generators)
	{
		ArrayList<BaseGenerator> extendClassGenrators = createClassExtendChildGenrators();
		// Each add helper skips a null or empty hook result, so the hooks below may return null.
		if (extendClassGenrators != null && extendClassGenrators.size() > 0)
		{
			generators.addAll(extendClassGenrators);
		}
	}

	private void addConstructorGenerators(ArrayList<BaseGenerator> generators)
	{
		ArrayList<ClassMethodGenerator> constructorGenerators = createConstructorGenerators();
		if (constructorGenerators != null && constructorGenerators.size() > 0)
		{
			generators.addAll(constructorGenerators);
		}
	}

	private void addPropertyGenerators(ArrayList<BaseGenerator> generators)
	{
		ArrayList<ClassPropertyGenerator> propertyGenerators = createPropertyGenerators();
		if (propertyGenerators != null && propertyGenerators.size() > 0)
		{
			generators.addAll(propertyGenerators);
		}
	}

	private void addMethodGenerators(ArrayList<BaseGenerator> generators)
	{
		ArrayList<ClassMethodGenerator> methodGenerators = createMethodGenerators();
		if (methodGenerators != null && methodGenerators.size() > 0)
		{
			generators.addAll(methodGenerators);
		}
	}

	private void addFieldGenerators(ArrayList<BaseGenerator> generators)
	{
		ArrayList<FieldGenerator> fieldGenerators = createFieldGenerator();
		if (fieldGenerators != null && fieldGenerators.size() > 0)
		{
			generators.addAll(fieldGenerators);
		}
	}

	protected ArrayList<BaseGenerator> createClassExtendChildGenrators()
	{
		return null;
	}

	protected ArrayList<ClassMethodGenerator> createConstructorGenerators()
	{
		return null;
	}

	protected ArrayList<ClassPropertyGenerator> createPropertyGenerators()
	{
		return null;
	}

	protected ArrayList<ClassMethodGenerator> createMethodGenerators()
	{
		return null;
	}

	protected ArrayList<FieldGenerator> createFieldGenerator()
	{
		return null;
	}

	@Override
	protected void afterGenerate()
	{
		super.afterGenerate();
		// The finished type goes into the CompilationUnitInfo passed to the constructor, after the
		// base afterGenerate has run.
		compileUnit.addType(getContext().getItemInfo().getTypeResult());
	}

	@Override
	protected final void setAccessModifier()
	{
		// The list from getAccessModifier is stored on the item info as its modifiers.
		getContext().getItemInfo().setModifiers(getAccessModifier());
	}

	protected abstract ArrayList<Modifier.ModifierKeyword> getAccessModifier();

	private void buildParentClass(TypeInfo info)
	{
		String typeFullName = info.getTypeFullName();
		// A null full name adds no import, but the superclass is still set.
		if (typeFullName != null)
		{
			this.addImport(typeFullName);
		}
		this.getContext().getItemInfo().setSuperClass(info);
	}

	protected TypeInfo setParentClass()
	{
		return null;
	}
}
