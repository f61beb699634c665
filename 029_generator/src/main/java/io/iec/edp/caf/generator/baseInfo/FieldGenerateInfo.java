/*
 * Holds a field's name, type, keyword modifiers and annotations, and builds a JDT FieldDeclaration
 * from them on the inherited ast. Callers set the values, call generate, then read getFieldResult.
 * FieldGenerator follows this sequence.
 */
package io.iec.edp.caf.generator.baseInfo;

import java.util.List;

import org.eclipse.jdt.core.dom.FieldDeclaration;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.VariableDeclarationFragment;

/**
 * 字段元基数据：名称、类型、修饰符、注解，generate 生成字段声明
 */
public class FieldGenerateInfo extends BaseGenerateInfo {
    private String fieldName;
    private TypeInfo fieldType;
    private List<Modifier.ModifierKeyword> modifiers;
    private List<AnnotationInfo> annotations;

    /**
     * Null until generate runs; each call builds a fresh declaration.
     */
    private FieldDeclaration fieldResult;

    public FieldDeclaration getFieldResult() {
        return fieldResult;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFieldType(TypeInfo fieldType) {
        this.fieldType = fieldType;
    }

    public void setModifiers(List<Modifier.ModifierKeyword> modifiers) {
        this.modifiers = modifiers;
    }

    public void setAnnotations(List<AnnotationInfo> annotations) {
        this.annotations = annotations;
    }

    @Override
    public void generate() {
        // The one fragment means each declaration declares exactly one variable, with no
        // initializer.
        VariableDeclarationFragment fragment = ast.newVariableDeclarationFragment();
        fragment.setName(ast.newSimpleName(fieldName));
        FieldDeclaration field = ast.newFieldDeclaration(fragment);
        field.setType(fieldType.getType(ast));
        // Annotations go in before keyword modifiers, so the output reads like "@Ann private Type
        // name".
        if (annotations != null) {
            for (AnnotationInfo annotation : annotations) {
                field.modifiers().add(annotation.getAnnotation(ast));
            }
        }
        // Both lists may be null, meaning none.
        if (modifiers != null) {
            for (Modifier.ModifierKeyword modifier : modifiers) {
                field.modifiers().add(ast.newModifier(modifier));
            }
        }
        fieldResult = field;
    }
}
