/*
 * Generates one compilation unit. createContext pairs a subclass-made context with a fresh
 * CompilationUnitInfo that carries the generator's ast. doGenerate then fills the context with
 * imports, package name and file path before the unit info generates. Imports added through
 * addImport also reach the shared context, and child generators are attached with
 * addChildGenerator.
 */
package io.iec.edp.caf.generator.compileunit;

import io.iec.edp.caf.generator.BaseGenerator;
import io.iec.edp.caf.generator.BaseGeneratorContext;
import io.iec.edp.caf.generator.baseInfo.CompilationUnitInfo;

import java.util.ArrayList;

public abstract class CompileUnitGenerator extends BaseGenerator
{
	@Override
	protected CompileUnitGeneratorContext getContext()
	{
		return (CompileUnitGeneratorContext) super.getContext();
	}

	@Override
  protected final BaseGeneratorContext createContext()
	{
		// The subclass supplies only the context; attaching the CompilationUnitInfo here is what
		// makes getContext().getCompilationUnitInfo() non-null in doGenerate.
		CompileUnitGeneratorContext context = createProjectInfoContext();

		CompilationUnitInfo assemblyInfo = new CompilationUnitInfo();
		assemblyInfo.setAst(ast);
		context.setCompilationUnitInfo(assemblyInfo);
		return context;
	}

	/** 
	 创建项目管理信息上下文
	*/
	protected abstract CompileUnitGeneratorContext createProjectInfoContext();

	@Override
  protected final void doGenerate()
	{
		// Basic info must be in the context before the unit generates, so the unit sees the
		// imports and package name.
		buildProjectBasicInfo();
		getContext().getCompilationUnitInfo().generate();
	}

	private void buildProjectBasicInfo() {
	// A subclass may return null to mean no extra imports; each entry is handed to the context in
	// list order.
	ArrayList<String> set = addImports();
	if (set != null) {
	set.forEach(item -> getContext().addImport(item));
	}
	String packageName = getPackageName();
	// Both null and "" are rejected. For example, a getPackageName returning "" throws the
	// RuntimeException below, which names the concrete generator class.
	if (packageName != null && !"".equals(packageName)) {
	getContext().setPackageName(packageName);
	// The file path is stored only once the package name has been accepted; the default is "".
	getContext().setFilePath(getFilePath());
	} else {
	throw new RuntimeException("生成器[" + getClass().getName() + "]没有设置包名");
	}
	}

	protected String getFilePath() {
	return "";
	}

	/** 
	 获取包名
	*/
	protected abstract String getPackageName();

	protected ArrayList<String> addImports() {
	return new ArrayList<String>();
	}

	@Override
	protected final void addImport(String importName) {
		getContext().addImport(importName);
	}

	/** 
	 添加子生成器
	*/
	public final void addChildGenerator(BaseGenerator childGen)
	{
		// Registers the child through the base class's addChildGenerators.
		addChildGenerators(childGen);
	}
}
