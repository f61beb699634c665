/*
 * Base for generators of a type item. createContext pairs a subclass context with a subclass-made
 * TypeGeneratorInfo that carries the ast. beforeGenerate adds parent interfaces and then sets the
 * name and access modifier. doGenerate sets annotations and the parent, and then lets the item
 * info generate. Each referenced type with a non-null full name is imported, and compileUnit stays
 * available to subclasses.
 */
package io.iec.edp.caf.generator.item;

import io.iec.edp.caf.generator.BaseGenerator;
import io.iec.edp.caf.generator.BaseGeneratorContext;
import io.iec.edp.caf.generator.baseInfo.AnnotationInfo;
import io.iec.edp.caf.generator.baseInfo.CompilationUnitInfo;
import io.iec.edp.caf.generator.baseInfo.TypeGeneratorInfo;
import io.iec.edp.caf.generator.baseInfo.TypeInfo;

import java.util.ArrayList;

import org.eclipse.jdt.core.dom.BodyDeclaration;

/**
 * 项（类/接口）生成器
 */
public abstract class ItemInfoGenerator extends BaseGenerator
{

	protected CompilationUnitInfo compileUnit;

	

	@Override
	protected ItemGeneratorContext getContext()
	{
		return (ItemGeneratorContext) super.getContext();
	}

	protected ItemInfoGenerator(CompilationUnitInfo projectInfo)
	{
		this.compileUnit = projectInfo;
	}


	@Override
	protected final BaseGeneratorContext createContext()
	{
		ItemGeneratorContext context = createItemInfoContext();

		TypeGeneratorInfo info = createItemInfo();
		// The info shares the generator's ast, so declarations it builds belong to the same AST as
		// the rest of the output.
		info.setAst(ast);
		context.setItemInfo(info);
		return context;
	}

	/** 
	 项（类/接口）上下文创建
	 
	 @return 项上下文
	*/
	protected abstract ItemGeneratorContext createItemInfoContext();

	/** 
	 项（类/接口）信息创建
	 
	 @return 项信息
	*/
	protected abstract TypeGeneratorInfo createItemInfo();

	@Override
	protected void beforeGenerate()
	{
		//项（类/接口）生成基本步骤
		addAllParentInterface();
		// Name and modifiers are set after the parent interfaces.
		setItemBasicInfo();
	}

	@Override
	protected ArrayList<BaseGenerator> createChildGenerators()
	{
		// A null list from the base is replaced by an empty one, so subclasses can append to it
		// without checks.
		ArrayList<BaseGenerator> list = super.createChildGenerators();
		if (list == null)
		{
			list = new ArrayList<BaseGenerator>();
		}

		return list;
	}


	private void addAllParentInterface()
	{
		addParentInterface();
	}

	private void addParentInterface()
	{
		ArrayList<TypeInfo> parentInterfaceList = addParentInterfaces();
		// A null or empty hook result adds no interfaces.
		if (parentInterfaceList == null || parentInterfaceList.size() < 1)
		{
			return;
		}

		for (TypeInfo parentInterface : parentInterfaceList)
		{
			String typeFullName = parentInterface.getTypeFullName();
			if (typeFullName != null)
			{
				this.addImport(typeFullName);
			}
			// The call resolves to the TypeInfo overload, which adds the interface to the item
			// info.
			this.addParentInterface(parentInterface);
		}
	}

	/** 
	 添加父级接口
	*/
	protected ArrayList<TypeInfo> addParentInterfaces()
	{
		return null;
	}

	/** 
	 添加父接口
	 
	 @param info 父接口信息
	*/
	protected final void addParentInterface(TypeInfo info)
	{
		this.getContext().getItemInfo().addSuperInterface(info);
	}

	@Override
	protected final void doGenerate()
	{
		//基本步骤：设置属性和生成子级（子生成信息生成）
		setChildAttributes();
		// In ClassGenerator this sets the superclass; the default does nothing.
		setParent();
		// Attributes and the parent must be on the item info before it generates, or they are left
		// out of the declaration.
		getContext().getItemInfo().generate();
	}

	private void setItemBasicInfo() {
	String name = getName();
	// A null or "" name throws before setAccessModifier runs, so modifiers are never set on an
	// unnamed item.
	if (name != null && !"".equals(name)) {
	getContext().getItemInfo().setTypeName(name);
	setAccessModifier();
	} else {
	throw new RuntimeException("生成器[" + getClass().getName() + "]没有设置类名");
	}
	}

	private void setChildAttributes() {
	ArrayList<AnnotationInfo> attributeList = getAttributeList();
	if (attributeList == null) {
	// A null list becomes empty, so setAttributes always receives a non-null list.
	attributeList = new ArrayList<AnnotationInfo>();
	}
	for (AnnotationInfo attr : attributeList) {
	// Each attribute must have a non-null TypeInfo; only a null full name is tolerated, and it
	// skips the import.
	String typeFullName = attr.getTypeInfo().getTypeFullName();
	if (typeFullName != null) {
	addImport(typeFullName);
	}
	}
	getContext().getItemInfo().setAttributes(attributeList);
	}

	/** 
	 项类名
	*/
	protected abstract String getName();

	/** 
	 设置访问修饰
	*/
	protected abstract void setAccessModifier();

	/** 
	 设置父级
	*/
	protected void setParent() {}

	protected ArrayList<AnnotationInfo> getAttributeList() {
	return null;
	}

	@Override
	protected void afterGenerate()
	{
		super.afterGenerate();
	}

	/** 
	 添加子声明语法
	 
	 @param childSyntax 子声明语法
	*/
	public final void addChildSyntax(BodyDeclaration childSyntax)
	{
		// Forwards to the context, which adds the declaration to the item info.
		getContext().addChildSyntax(childSyntax);
	}
}
