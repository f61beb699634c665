/*
 * Specializes MethodGenerator for class methods. It supplies a ClassMethodGenerateInfo and fills
 * its constructor flag and body from the hooks below.
 */
package io.iec.edp.caf.generator.method;

import io.iec.edp.caf.generator.baseInfo.ClassMethodGenerateInfo;
import io.iec.edp.caf.generator.baseInfo.MethodGenerateInfo;

import org.eclipse.jdt.core.dom.Block;

/**
 * 类方法（含构造函数）生成器，方法体由子类构造
 */
public abstract class ClassMethodGenerator extends MethodGenerator {

    @Override
    protected MethodGeneratorContext createMethodInfoContext() {
        return new MethodGeneratorContext();
    }

    @Override
    protected MethodGenerateInfo createMethodInfo() {
        return new ClassMethodGenerateInfo();
    }

    /**
     * 是否为构造函数
     */
    protected boolean buildIsConstructor() {
        // By default the generated method is not a constructor, so a return type can be set.
        return false;
    }

    /**
     * 方法体
     */
    protected abstract Block buildMethodBody();

    @Override
    protected final void buildMethodInfo(MethodGenerateInfo info) {
        ClassMethodGenerateInfo classMethodInfo = (ClassMethodGenerateInfo) info;
        classMethodInfo.setConstructor(buildIsConstructor());
        classMethodInfo.setBlock(buildMethodBody());
    }
}
