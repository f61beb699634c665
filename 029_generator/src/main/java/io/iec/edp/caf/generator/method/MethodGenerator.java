/*
 * Template for generating one method. createContext takes the context and info object from
 * subclass hooks and binds the info to this generator's ast. doGenerate imports the return and
 * parameter types and fills the common signature. It lets buildMethodInfo add extra data,
 * generates the declaration, and passes it to the parent ItemInfoGenerator.
 */
package io.iec.edp.caf.generator.method;

import io.iec.edp.caf.generator.BaseGenerator;
import io.iec.edp.caf.generator.BaseGeneratorContext;
import io.iec.edp.caf.generator.baseInfo.MethodGenerateInfo;
import io.iec.edp.caf.generator.baseInfo.ParameterInfo;
import io.iec.edp.caf.generator.baseInfo.TypeInfo;
import io.iec.edp.caf.generator.item.ItemInfoGenerator;

import java.util.ArrayList;

import org.eclipse.jdt.core.dom.Modifier;

/**
 * 方法生成器：生成一个方法声明，交给父级项（类/接口）生成器
 */
public abstract class MethodGenerator extends BaseGenerator {

    @Override
    protected MethodGeneratorContext getContext() {
        return (MethodGeneratorContext) super.getContext();
    }

    @Override
    protected BaseGeneratorContext createContext() {
        // Both come from hooks so subclasses choose the concrete info type.
        MethodGeneratorContext context = createMethodInfoContext();
        MethodGenerateInfo info = createMethodInfo();
        // The info must have the ast before generate runs.
        info.setAst(ast);
        context.setMethodInfo(info);
        return context;
    }

    protected abstract MethodGeneratorContext createMethodInfoContext();

    protected abstract MethodGenerateInfo createMethodInfo();

    protected abstract String getMethodName();

    protected abstract TypeInfo getReturnType();

    protected abstract ArrayList<Modifier.ModifierKeyword> getAccessModifiers();

    protected abstract ArrayList<ParameterInfo> getParameterCollection();

    /**
     * 由子类补充方法信息（如方法体）
     */
    protected void buildMethodInfo(MethodGenerateInfo info) {
    }

    @Override
    protected void doGenerate() {
        MethodGenerateInfo info = getContext().getMethodInfo();
        TypeInfo returnType = getReturnType();
        // A null return type is allowed and adds no import.
        if (returnType != null && returnType.getTypeFullName() != null) {
            addImport(returnType.getTypeFullName());
        }
        ArrayList<ParameterInfo> parameters = getParameterCollection();
        if (parameters != null) {
            for (ParameterInfo parameter : parameters) {
                // Every parameter must have a non-null TypeInfo, since it is read here.
                if (parameter.getParamType().getTypeFullName() != null) {
                    addImport(parameter.getParamType().getTypeFullName());
                }
            }
        }
        info.setMethodName(getMethodName());
        info.setReturnType(returnType);
        info.setModifiers(getAccessModifiers());
        info.setParameters(parameters);
        // Runs after the common fields are set and before generate, so a subclass can add or
        // override data that goes into the declaration.
        buildMethodInfo(info);
        info.generate();
        ((ItemInfoGenerator) getParentGenerator()).addChildSyntax(info.getMethodResult());
    }
}
