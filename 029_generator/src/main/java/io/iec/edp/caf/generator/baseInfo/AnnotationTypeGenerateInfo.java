/*
 * Builds a JDT annotation type declaration from the inherited type data plus a target list and a
 * retention policy. generate copies the body declarations, sets the name, adds @Target and
 * @Retention ahead of the keyword modifiers and any extra annotations, and records the result in
 * typeDeclarationResult. Both meta-annotations are themselves built through AnnotationInfo in
 * SingleMember form, using qualified ElementType and RetentionPolicy constants.
 */
package io.iec.edp.caf.generator.baseInfo;

import io.iec.edp.caf.generator.utils.ExpressionUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.eclipse.jdt.core.dom.AbstractTypeDeclaration;
import org.eclipse.jdt.core.dom.Annotation;
import org.eclipse.jdt.core.dom.AnnotationTypeDeclaration;
import org.eclipse.jdt.core.dom.ArrayInitializer;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.QualifiedName;

public class AnnotationTypeGenerateInfo extends TypeGeneratorInfo {
    @Override
    protected Boolean getIsInterface() {
        return false;
    }

    @Override
    public AbstractTypeDeclaration getTypeResult() {
        // Returns the annotation declaration, which stays null until generate runs.
        return this.typeResult;
    }

    /**
     * Element Type.注释用到的 Class, Field, or Method
     */
    private List<ElementType> targets;
    /**
     * 保留策略,CLASS,RUNTIME,SOURCE 一般定义RUNTIME
     */
    private RetentionPolicy retention;

    private AnnotationTypeDeclaration typeResult;

    @Override
    public void generate() {
        // A new declaration is built on every call, so running generate twice gives a second,
        // separate node.
        typeResult = ast.newAnnotationTypeDeclaration();
        typeResult.bodyDeclarations().addAll(bodyDeclarations);
        typeResult.setName(ast.newSimpleName(typeName));
        // Meta-annotations go first in the modifier list, so the output reads @Target, then
        // @Retention, then keywords such as public.
        typeResult.modifiers().add(this.getTargetAnnotation());
        typeResult.modifiers().add(this.getRetentionAnnotation());
        if (modifiers != null) {
            for (Modifier.ModifierKeyword modifier : modifiers) {
                typeResult.modifiers().add(ast.newModifier(modifier));
            }
        }

        if (this.attributes != null) {
            for (AnnotationInfo attributeInfo : this.attributes) {
                typeResult.modifiers().add(attributeInfo.getAnnotation(ast));
            }
        }

        typeDeclarationResult = typeResult;
    }

    /**
     * ElementType 定义,注释使用时如@Target({ElementType.TYPE, ElementType.FIELD})
     *
     * @return
     */
    private Annotation getTargetAnnotation() {
        AnnotationInfo tarInfo = new AnnotationInfo();
        tarInfo.setAnnotationType(AnnotationType.SingleMember);
        TypeInfo typeInfo = new TypeInfo("Target");
        // The package is recorded on the type info, but the annotation itself is written with the
        // simple name Target.
        typeInfo.setTypePackageName("java.lang.annotation");
        tarInfo.setTypeInfo(typeInfo);
        ArrayInitializer initializer = this.ast.newArrayInitializer();
        // Each target becomes a qualified ElementType name built from the constant's name; targets
        // TYPE and FIELD give two entries in the array initializer.
        for (ElementType elementType : targets) {
            QualifiedName qualifiedName = ExpressionUtils.getQualifiedName(this.ast, "ElementType", elementType.name());
            initializer.expressions().add(qualifiedName);
        }
        tarInfo.setSingleParam(initializer);
        return tarInfo.getAnnotation(this.ast);
    }

    /**
     * RetentionPolicy 的定义 如Retention(RetentionPolicy.RUNTIME)
     *
     * @return
     */
    private Annotation getRetentionAnnotation() {
        AnnotationInfo retenInfo = new AnnotationInfo();
        retenInfo.setAnnotationType(AnnotationType.SingleMember);
        TypeInfo typeInfo = new TypeInfo("Retention");
        typeInfo.setTypePackageName("java.lang.annotation");
        retenInfo.setTypeInfo(typeInfo);
        // The single value is the qualified RetentionPolicy constant, so RUNTIME gives
        // @Retention(RetentionPolicy.RUNTIME).
        retenInfo.setSingleParam(ExpressionUtils.getQualifiedName(this.ast, "RetentionPolicy", this.retention.name()));
        return retenInfo.getAnnotation(this.ast);
    }
}
