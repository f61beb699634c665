/*
 * Holds a parameter's name and TypeInfo. getParameter turns them into a SingleVariableDeclaration
 * on the given AST for MethodGenerateInfo.
 */
package io.iec.edp.caf.generator.baseInfo;

import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.SingleVariableDeclaration;

/**
 * 方法参数：名称与类型
 */
public class ParameterInfo {
    private String paramName;
    private TypeInfo paramType;

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public TypeInfo getParamType() {
        return paramType;
    }

    public void setParamType(TypeInfo paramType) {
        this.paramType = paramType;
    }

    /**
     * Package-private for use by the generate-info classes. Both fields must be set. Each call
     * builds a new node, since a JDT node can have only one parent.
     */
    SingleVariableDeclaration getParameter(AST ast) {
        SingleVariableDeclaration parameter = ast.newSingleVariableDeclaration();
        parameter.setType(paramType.getType(ast));
        parameter.setName(ast.newSimpleName(paramName));
        return parameter;
    }
}
