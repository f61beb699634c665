/*
 * Holds the syntax-tree factory that a generator hands its context during initialization.
 */
package io.iec.edp.caf.generator;

import org.eclipse.jdt.core.dom.AST;

public class BaseGeneratorContext {

    /*产生一个语法树对象*/
    protected AST ast;

    /*设置语法树节点*/
    public void setAst(AST value)
    {
        this.ast=value;
    }
}
