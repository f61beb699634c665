/*
 * A generator context that carries a CompilationUnitInfo. Its import, package and path setters
 * forward to that info, so setCompilationUnitInfo must be called before any of them.
 */
package io.iec.edp.caf.generator.compileunit;

import io.iec.edp.caf.generator.BaseGeneratorContext;
import io.iec.edp.caf.generator.baseInfo.CompilationUnitInfo;

/**
 * 编译单元生成器上下文，包名、引入、文件路径都交给编译单元信息
 */
public class CompileUnitGeneratorContext extends BaseGeneratorContext {
    private CompilationUnitInfo compilationUnitInfo;

    public CompilationUnitInfo getCompilationUnitInfo() {
        return compilationUnitInfo;
    }

    public void setCompilationUnitInfo(CompilationUnitInfo compilationUnitInfo) {
        this.compilationUnitInfo = compilationUnitInfo;
    }

    /**
     * Throws NullPointerException if no CompilationUnitInfo has been set yet.
     */
    public void addImport(String importName) {
        compilationUnitInfo.addImport(importName);
    }

    public void setPackageName(String packageName) {
        compilationUnitInfo.setPackageName(packageName);
    }

    public void setFilePath(String filePath) {
        compilationUnitInfo.setFilePath(filePath);
    }
}
