package io.iec.edp.caf.generator.baseInfo;

import org.eclipse.jdt.core.dom.AST;

/**
 * Each instance starts with its own AST. setAst is needed before its nodes can be joined into
 * another tree.
 */
public abstract class BaseGenerateInfo {
    ///region 属性
    protected AST ast = AST.newAST(AST.JLS3);

    /*生成 AST*/
    abstract void generate();

    /**
     * 设置语法树节点
     *
     * @param value
     */
    public void setAst(AST value) {
        this.ast = value;
    }
    ///endregion
}
