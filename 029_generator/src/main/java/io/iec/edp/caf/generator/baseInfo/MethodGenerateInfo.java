/*
 * Holds a method's signature data and builds a JDT MethodDeclaration from it in generate. The
 * order is constructor flag, name, annotations, modifiers, return type, then parameters.
 * MethodGenerator fills these through the setters and calls generate. Subclasses can read the
 * protected result.
 */
package io.iec.edp.caf.generator.baseInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.Modifier;

/**
 * 方法元基数据：名称、返回类型、修饰符、参数、注解，generate 生成方法声明（无方法体）
 */
public class MethodGenerateInfo extends BaseGenerateInfo {
    private String methodName;
    private TypeInfo returnType;
    private boolean isConstructor;
    private List<Modifier.ModifierKeyword> modifiers;
    private List<ParameterInfo> parameters;
    /**
     * Starts as an empty list because annotations only arrive one at a time through
     * addAnnotationInfo; there is no setter.
     */
    private List<AnnotationInfo> annotations = new ArrayList<>();

    /**
     * Protected so subclasses can reach the node built here.
     */
    protected MethodDeclaration methodResult;

    public MethodDeclaration getMethodResult() {
        return methodResult;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setReturnType(TypeInfo returnType) {
        this.returnType = returnType;
    }

    public void setConstructor(boolean constructor) {
        isConstructor = constructor;
    }

    public void setModifiers(List<Modifier.ModifierKeyword> modifiers) {
        this.modifiers = modifiers;
    }

    public void setParameters(List<ParameterInfo> parameters) {
        this.parameters = parameters;
    }

    public void addAnnotationInfo(AnnotationInfo annotationInfo) {
        this.annotations.add(annotationInfo);
    }

    @Override
    public void generate() {
        MethodDeclaration method = ast.newMethodDeclaration();
        // The flag decides below whether a return type is set at all.
        method.setConstructor(isConstructor);
        method.setName(ast.newSimpleName(methodName));
        // Annotations are added before keyword modifiers, matching written Java order.
        for (AnnotationInfo annotation : annotations) {
            method.modifiers().add(annotation.getAnnotation(ast));
        }
        if (modifiers != null) {
            for (Modifier.ModifierKeyword modifier : modifiers) {
                method.modifiers().add(ast.newModifier(modifier));
            }
        }
        // A constructor has no return type; a method without one returns void.
        if (!isConstructor && returnType != null) {
            method.setReturnType2(returnType.getType(ast));
        }
        // Parameters keep list order; null means none. Each one gets a new node from
        // ParameterInfo.getParameter.
        if (parameters != null) {
            for (ParameterInfo parameter : parameters) {
                method.parameters().add(parameter.getParameter(ast));
            }
        }
        methodResult = method;
    }
}
