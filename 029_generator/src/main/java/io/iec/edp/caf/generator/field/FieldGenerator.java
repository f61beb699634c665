/*
 * Template for generating one field. createContext binds a new FieldGenerateInfo to this
 * generator's ast. doGenerate gathers name, type, modifiers and annotations from the hooks and
 * registers imports for every full type name. It then builds the declaration and passes it to the
 * parent generator, which must be an ItemInfoGenerator.
 */
package io.iec.edp.caf.generator.field;

import io.iec.edp.caf.generator.BaseGenerator;
import io.iec.edp.caf.generator.BaseGeneratorContext;
import io.iec.edp.caf.generator.baseInfo.AnnotationInfo;
import io.iec.edp.caf.generator.baseInfo.FieldGenerateInfo;
import io.iec.edp.caf.generator.baseInfo.TypeInfo;
import io.iec.edp.caf.generator.item.ItemInfoGenerator;

import java.util.ArrayList;

import org.eclipse.jdt.core.dom.Modifier;

/**
 * 字段生成器：生成一个字段声明，交给父级项（类）生成器
 */
public abstract class FieldGenerator extends BaseGenerator {

    @Override
    protected FieldGeneratorContext getContext() {
        return (FieldGeneratorContext) super.getContext();
    }

    @Override
    protected final BaseGeneratorContext createContext() {
        FieldGeneratorContext context = new FieldGeneratorContext();
        context.fieldInfo = new FieldGenerateInfo();
        context.fieldInfo.setAst(ast);
        return context;
    }

    /**
     * 字段名
     */
    protected abstract String getFieldName();

    /**
     * 字段类型
     */
    protected abstract TypeInfo getFieldType();

    /**
     * 访问修饰
     */
    protected abstract ArrayList<Modifier.ModifierKeyword> getAccessModifiers();

    /**
     * 字段注解
     */
    protected ArrayList<AnnotationInfo> getAttributeList() {
        // The default adds no annotations. A null result skips the import loop, and the field gets
        // no annotations.
        return null;
    }

    @Override
    protected void doGenerate() {
        FieldGenerateInfo info = getContext().fieldInfo;
        TypeInfo fieldType = getFieldType();
        // A type with no full name adds no import.
        if (fieldType.getTypeFullName() != null) {
            addImport(fieldType.getTypeFullName());
        }
        ArrayList<AnnotationInfo> attributes = getAttributeList();
        if (attributes != null) {
            for (AnnotationInfo attribute : attributes) {
                // Annotation types are imported too, so their simple names resolve in the output.
                if (attribute.getTypeInfo().getTypeFullName() != null) {
                    addImport(attribute.getTypeInfo().getTypeFullName());
                }
            }
        }
        info.setFieldName(getFieldName());
        info.setFieldType(fieldType);
        info.setModifiers(getAccessModifiers());
        info.setAnnotations(attributes);
        // The result is only available after generate has run.
        info.generate();
        ((ItemInfoGenerator) getParentGenerator()).addChildSyntax(info.getFieldResult());
    }
}
