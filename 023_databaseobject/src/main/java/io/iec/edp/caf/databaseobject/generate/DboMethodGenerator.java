/*
 * Fills in every abstract hook of the method generator. Each hook returns null, so this generator
 * supplies no method info, name, return type, modifiers or parameters of its own.
 */
package io.iec.edp.caf.databaseobject.generate;

import io.iec.edp.caf.generator.baseInfo.MethodGenerateInfo;
import io.iec.edp.caf.generator.baseInfo.ParameterInfo;
import io.iec.edp.caf.generator.baseInfo.TypeInfo;
import io.iec.edp.caf.generator.method.MethodGenerator;
import io.iec.edp.caf.generator.method.MethodGeneratorContext;

import java.util.ArrayList;

import org.eclipse.jdt.core.dom.Modifier;

public class DboMethodGenerator extends MethodGenerator {

    /**
     * 生成方法 上下文
     */
    protected MethodGeneratorContext createMethodInfoContext() {
        // Returning null means no MethodGeneratorContext is created for this generator.
        return null;
    }

    protected MethodGenerateInfo createMethodInfo() {
        return null;
    }

    protected String getMethodName() {
        return null;
    }

    protected TypeInfo getReturnType() {
        return null;
    }

    protected ArrayList<Modifier.ModifierKeyword> getAccessModifiers() {
        return null;
    }

    protected ArrayList<ParameterInfo> getParameterCollection() {
        return null;
    }
}
