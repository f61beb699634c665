/*
 * Holds the MethodGenerateInfo that MethodGenerator.createContext sets and doGenerate reads.
 */
package io.iec.edp.caf.generator.method;

import io.iec.edp.caf.generator.BaseGeneratorContext;
import io.iec.edp.caf.generator.baseInfo.MethodGenerateInfo;

/**
 * 方法生成器上下文
 */
public class MethodGeneratorContext extends BaseGeneratorContext {
    private MethodGenerateInfo methodInfo;

    public MethodGenerateInfo getMethodInfo() {
        return methodInfo;
    }

    public void setMethodInfo(MethodGenerateInfo methodInfo) {
        this.methodInfo = methodInfo;
    }
}
