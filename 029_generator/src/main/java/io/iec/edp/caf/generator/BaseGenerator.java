/*
 * Defines a tree of code generators that share one JDT syntax-tree factory and run in two passes.
 * initialize builds the context, runs the three initialize hooks, collects the children from
 * createChildGenerators, then links each child to this parent, gives it the same AST and
 * initializes it recursively. generate runs the before hook, generates every child, then runs this
 * generator's own doGenerate and after hook, so children finish before their parent's own output.
 * initialize must come before generate, because children are only attached during initialize.
 * Imports that any generator requests pass up through the parent links until an override handles
 * them.
 */
package io.iec.edp.caf.generator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.dom.AST;

public abstract class BaseGenerator {
    /*产生一个语法树对象*/
    protected AST ast;

    /**
     * 设置语法树节点
     *
     * @param value
     */
    public void setAst(AST value) {
        this.ast = value;
    }

    /*子级生成器集合*/
    protected List<BaseGenerator> childGenerators;

    protected BaseGenerator parentGenerator;

    /**
     * 实例化生成器
     */
    protected BaseGenerator() {
        try {
            // Each generator starts with its own JLS3 factory; a parent later replaces a child's
            // factory with its own before initializing it, so nodes from the whole tree belong to
            // one AST.
            this.ast = AST.newAST(AST.JLS3);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            // The failure is rethrown unchecked, so construction never completes with a null ast.
            throw new RuntimeException(ex);
        }
    }

    /*生成器的上下文信息*/
    private BaseGeneratorContext context;

    protected BaseGeneratorContext getContext() {
        return context;
    }


    /**
     * 初始化信息
     */
    public void initialize() {
        // The context is created before the hooks run, so the hooks and getContext can use it; it
        // receives the current AST, which a parent may already have replaced.
        this.context = this.createContext();
        this.context.setAst(this.ast);
        this.beforeInitialize();
        this.doInitialize();
        this.afterInitialize();
        // Children are gathered only after this generator's own initialize hooks, so subclasses
        // may register them with addChildGenerators inside doInitialize.
        this.childGenerators = this.createChildGenerators();
        this.initChildContext();
    }

    /**生成程序
     *
     */
    public void generate() {
        this.beforeGenerate();
        this.generateChildren();
        this.doGenerate();
        this.afterGenerate();
    }

    /**创建上下文
     * @return
     */
    protected abstract BaseGeneratorContext createContext();

    /**初始化子生成器的上下文数据
     *
     */
    private void initChildContext() {
        if (this.childGenerators == null || this.childGenerators.size() < 1) {
            return;
        }

        for (BaseGenerator item : this.childGenerators) {
            // Parent and AST are set before the child's initialize, so the child's context gets
            // the shared AST and the child's addImport calls reach this generator.
            item.parentGenerator = this;
            item.setAst(this.ast);
            item.initialize();
        }
    }

    /**
     * 增加子级生成器
     *
     * @param childGenerator
     */
    protected void addChildGenerators(BaseGenerator childGenerator) {
        if (this.childGenerators == null) {
            this.childGenerators = new ArrayList<BaseGenerator>();
        }
        this.childGenerators.add(childGenerator);
    }

    /**
     * 创建子级生成器, 在继承的类里面增加子级生成器
     */
    protected ArrayList<BaseGenerator> createChildGenerators() {
        // By default this returns whatever addChildGenerators collected, or null when nothing was
        // added, which initChildContext and generateChildren treat as no children.
        return (ArrayList) this.childGenerators;
    }

    /**
     * 获取父级生成器
     *
     * @return
     */
    public BaseGenerator getParentGenerator() {
        return this.parentGenerator;
    }

    ///region 生成相关
    /**
     * 生成信息
     */
    protected void doGenerate() {
    }

    /**
     * 生成之前处理数据
     */
    protected void beforeGenerate() {
    }

    /**
     * 生成之后处理数据
     */
    protected void afterGenerate() {
    }

    /**
     * 生成子级的数据
     */
    private void generateChildren() {
        if (this.childGenerators == null || this.childGenerators.size() < 1) {
            return;
        }
        for (BaseGenerator item : this.childGenerators) {
            item.generate();
        }
    }

    /**
     * 初始化数据
     */
    protected void doInitialize() {
    }


    /**
     * 在初始化之前处理数据
     */
    protected void beforeInitialize() {
    }

    /**
     * 在初始化之后处理数据
     */
    protected void afterInitialize() {
    }

    /**
     * 增加引入, 交由父级生成器处理
     */
    protected void addImport(String importName) {
        // At the root there is no parent, so the import is dropped unless a subclass overrides
        // this method.
        if (parentGenerator != null)
            this.parentGenerator.addImport(importName);
    }
    //endregion

}
