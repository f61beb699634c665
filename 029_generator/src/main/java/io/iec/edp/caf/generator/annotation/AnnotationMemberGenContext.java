/*
 * Generator context holding the data for one annotation member, which initMemberInfo fills with a
 * name, a type and access modifiers.
 */
package io.iec.edp.caf.generator.annotation;

import io.iec.edp.caf.generator.BaseGeneratorContext;
import io.iec.edp.caf.generator.baseInfo.AnnotationMemberInfo;
import io.iec.edp.caf.generator.baseInfo.TypeInfo;

import java.util.ArrayList;

import org.eclipse.jdt.core.dom.Modifier;

public class AnnotationMemberGenContext extends BaseGeneratorContext {
    /**
     * This starts as null and is only filled through setMemberGenInfo.
     */
    private AnnotationMemberInfo memberInfo;

    /*元基信息*/
    AnnotationMemberInfo getMemberGenInfo() {
        return this.memberInfo;
    }

    public void setMemberGenInfo(AnnotationMemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    /**初始化元基数据
     * @param name
     * @param type
     * @param accessModifiers
     */
    public final void initMemberInfo(String name, TypeInfo type, ArrayList<Modifier.ModifierKeyword> accessModifiers) {
        // Writes into the existing member info object, so setMemberGenInfo must be called before
        // this method.
        this.memberInfo.setName(name);
        this.memberInfo.setType(type);
        this.memberInfo.setModifiers(accessModifiers);
    }
}
