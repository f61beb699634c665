/*
 * Helpers that build JDT expression nodes.
 */
package io.iec.edp.caf.generator.utils;

import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.QualifiedName;

/**
 * 表达式构造工具
 */
public class ExpressionUtils {
    /**
     * 构造限定名，如 ElementType.TYPE
     */
    public static QualifiedName getQualifiedName(AST ast, String qualifier, String name) {
        // newName splits a dotted qualifier, so it may itself be qualified, e.g.
        // "java.lang.annotation.ElementType" with "TYPE".
        return ast.newQualifiedName(ast.newName(qualifier), ast.newSimpleName(name));
    }
}
