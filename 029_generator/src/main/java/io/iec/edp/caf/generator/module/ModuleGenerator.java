/*
 * Top-level generator whose child generators are the compile unit generators returned by the
 * subclass hook.
 */
package io.iec.edp.caf.generator.module;

import io.iec.edp.caf.generator.BaseGenerator;
import io.iec.edp.caf.generator.BaseGeneratorContext;
import io.iec.edp.caf.generator.compileunit.CompileUnitGenerator;

import java.util.ArrayList;

/**
 * 模块生成器：子生成器为模块的各编译单元生成器
 */
public abstract class ModuleGenerator extends BaseGenerator {

    @Override
    protected BaseGeneratorContext createContext() {
        return new ModuleGeneratorContext();
    }

    @Override
    protected ModuleGeneratorContext getContext() {
        return (ModuleGeneratorContext) super.getContext();
    }

    /**
     * 编译单元生成器
     */
    protected abstract ArrayList<CompileUnitGenerator> getCompileUnitGenrators();

    @Override
    protected ArrayList<BaseGenerator> createChildGenerators() {
        // Copied into a new list because ArrayList<CompileUnitGenerator> cannot be assigned to
        // ArrayList<BaseGenerator>. Generic types are invariant.
        return new ArrayList<BaseGenerator>(getCompileUnitGenrators());
    }
}
